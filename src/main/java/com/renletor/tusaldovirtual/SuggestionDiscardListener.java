/*
 * Handles No in the suggestion confirmation by going home; unlike SuggestionCancelListener, it
 * leaves the stored CnfCh_Sugerencia draft in place.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.DialogInterface;

import com.tusaldovirtual.R;

final class SuggestionDiscardListener implements DialogInterface.OnClickListener {
    final SuggestionAcceptListener owner;
    
    SuggestionDiscardListener(SuggestionAcceptListener owner) {
    	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	// Reaches the fragment manager through owner.owner, the SuggestionFragment behind the
    	// accept listener.
    	HomeFragment homeFragment = new HomeFragment();			
		FragmentTransaction ft = owner.owner.getFragmentManager().beginTransaction();
        ft.replace(R.id.container, homeFragment).commit();
    }
}
