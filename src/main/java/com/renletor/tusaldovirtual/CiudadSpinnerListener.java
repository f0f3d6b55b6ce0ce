/*
 * Handles spinner selection for AccountFormFragment and starts a city load only while no city is
 * stored in preferences.
 */
package com.renletor.tusaldovirtual;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

final class CiudadSpinnerListener implements AdapterView.OnItemSelectedListener 
{
    final AccountFormFragment owner;
	
	CiudadSpinnerListener(AccountFormFragment owner) {
		this.owner = owner;
	}
    
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// A stored "CnfCh_Cuenta_Ciudad" value skips the load; otherwise a non-cancelable progress
		// dialog is saved on the owner before loadCiudades runs.
		if(owner.prefs.getString("CnfCh_Cuenta_Ciudad", "") == null || owner.prefs.getString("CnfCh_Cuenta_Ciudad", "").length() == 0){
			owner.progressDialog = ProgressDialog.show(owner.getActivity(), "Por favor espere", "", true ,false);
			owner.loadCiudades();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

}
