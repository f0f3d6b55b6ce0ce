/*
 * Cancel button of the filter form: it replaces the contents of the container slot, not
 * containerV, with a new SistemaFragment and leaves the stored filter unchanged.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.view.View;

import com.tusaldovirtual.R;

final class GoToSistemaListener
	implements View.OnClickListener
{
	
	final CuentaFilterFragment owner;
	
	GoToSistemaListener(CuentaFilterFragment owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		Fragment sistemaFragment = new SistemaFragment();
		owner.getFragmentManager().beginTransaction().replace(R.id.container, sistemaFragment).commit();
	}
}
