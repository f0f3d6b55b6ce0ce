/*
 * Click handler that puts a new InicioFragment into R.id.container through the home fragment's
 * fragment manager.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class HomeNewsClickListener implements View.OnClickListener
{
	final HomeFragment menuFragment;

	HomeNewsClickListener(HomeFragment menuFragment)
	{
		this.menuFragment = menuFragment;
	}
	
	/**
	 * Only the left container is replaced, and whatever is in containerV stays.
	 */
	@Override
	public final void onClick(View v) 
	{		
		// A fresh instance is created on each click, so nothing from an earlier InicioFragment is
		// kept.
		InicioFragment homeFragment = new InicioFragment();
		menuFragment.getFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commit();
	}
}
