package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

/**
 * Each tap replaces R.id.container with a new HomeFragment. No back stack entry is added.
 */
final class InicioButtonClickListener implements View.OnClickListener {
	final InicioFragment fragment;
	
	InicioButtonClickListener(final InicioFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		HomeFragment menuFragment = new HomeFragment();
        this.fragment.getFragmentManager().beginTransaction().replace(R.id.container, menuFragment).commit();
	}
}
