/*
 * Leaves the sales query form when its Cancel button is clicked by putting a new TesoreriaFragment
 * in place of whatever R.id.container holds.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import com.tusaldovirtual.R;

final class CancelarClickListener implements View.OnClickListener {
    
    private final TesoreriaInfoFragment fragment;

	CancelarClickListener(TesoreriaInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Fragment newCollectionFragment = new TesoreriaFragment();			   			
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        // This targets R.id.container, while the other screens in these files swap fragments
        // inside R.id.containerV.
        transaction.replace(R.id.container, newCollectionFragment);
		transaction.commit();
	}
}
