/*
 * Handles the Volver button on the statement list: it reads Origen_Consulta_CtaCte from the list
 * fragment's prefs, then replaces containerV with ConsultaCtaCteFragment when the value is
 * "ctacte" and with CtaCtePendFragment otherwise.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.view.View;

import com.tusaldovirtual.R;

final class CtaCteBackListener implements View.OnClickListener {

	final CtaCteListFragment fragment;
	
	/**
	 * Método llamado al presionar el botón de Volver
	 */
	@Override
	public final void onClick(View v) {
		
		Fragment detail;
		
		// After storeCtaCteSearchResult removes this key, the default "" applies, so the form is
		// shown.
		String origen = fragment.prefs.getString("Origen_Consulta_CtaCte",
				"");
		
		if (origen.equals("ctacte")) {
			detail = new ConsultaCtaCteFragment();
		} else {
			detail = new CtaCtePendFragment();
		}
		fragment.getFragmentManager().beginTransaction()
				.replace(R.id.containerV, detail).commit();
	}

	/**
	 * Constructor por defecto.
	 * 
	 * @param fragment Fragmento
	 */
	CtaCteBackListener(CtaCteListFragment fragment) {
		this.fragment = fragment;
	}
}
