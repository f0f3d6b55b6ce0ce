/*
 * Handles the No button of the request confirmation by going home through owner.owner, the
 * RequestFragment behind the accept listener.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.DialogInterface;

import com.tusaldovirtual.R;

final class RequestDiscardListener implements DialogInterface.OnClickListener {
    final RequestAcceptListener owner;
    
    RequestDiscardListener(RequestAcceptListener owner) {
    	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	HomeFragment homeFragment = new HomeFragment();			
		FragmentTransaction ft = owner.owner.getFragmentManager().beginTransaction();
        ft.replace(R.id.container, homeFragment).commit();
    }
}
