/*
 * Returns to the home screen by replacing the outer container; nothing typed in the form is stored
 * first.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.view.View;

import com.tusaldovirtual.R;

final class RequestCancelListener implements View.OnClickListener {
	final RequestFragment owner;

	RequestCancelListener(RequestFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		HomeFragment homeFragment = new HomeFragment();			
		FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
        ft.replace(R.id.container, homeFragment).commit();
	}
}
