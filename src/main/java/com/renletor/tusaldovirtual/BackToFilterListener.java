/*
 * Handles the list footer's back button by replacing whatever occupies containerV with a new
 * CuentaFilterFragment, which rebuilds its form from stored preferences.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.view.View;

import com.tusaldovirtual.R;

final class BackToFilterListener implements View.OnClickListener
{

	final CuentaListFragment owner;
	
	BackToFilterListener(CuentaListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view)
	{
			Fragment filterFragment = new CuentaFilterFragment();
			owner.getFragmentManager().beginTransaction().replace(R.id.containerV, filterFragment).commit();
	}
}
