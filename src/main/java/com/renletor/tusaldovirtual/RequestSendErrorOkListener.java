/*
 * Handles OK on a dialog shown by RequestFragment. It calls getFragmentManager on the owner, so
 * the owner must still be attached when the button is pressed, or the transaction cannot start.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.DialogInterface;

import com.tusaldovirtual.R;

final class RequestSendErrorOkListener implements DialogInterface.OnClickListener {
    final RequestFragment owner;
    
    RequestSendErrorOkListener(RequestFragment owner) {
    	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	// Closing the result dialog returns to HomeFragment in R.id.container.
    	HomeFragment homeFragment = new HomeFragment();			
		FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
        ft.replace(R.id.container, homeFragment).commit();
    }
}
