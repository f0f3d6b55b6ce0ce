/*
 * Back handler for the sales list that chooses which query screen to put into R.id.containerV.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.view.View;

import com.tusaldovirtual.R;

final class ListaVentasBackListener implements View.OnClickListener {

	final ListaVentasFragment fragment;

	ListaVentasBackListener(final ListaVentasFragment listaVentasFragment) {
		super();
		fragment = listaVentasFragment;
	}

	@Override
	public final void onClick(final View v) {

		final String origen = fragment.prefs.getString("Origen_Consulta_Tesoreria", "");
		final Fragment queryFragment;
		// Only the exact value "v" leads to TesoreriaInfoFragment. A missing key reads as "" and,
		// like any other value, goes to ConsultaTesoreriaFragment.
		if (origen.equals("v")) {
			queryFragment = new TesoreriaInfoFragment();
		} else {
			queryFragment = new ConsultaTesoreriaFragment();
		}
		fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, queryFragment).commit();
	}

}
