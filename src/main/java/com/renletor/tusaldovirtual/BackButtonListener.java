/*
 * Returns from the purchase list to one of two treasury screens, chosen by a stored origin flag.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import com.tusaldovirtual.R;

final class BackButtonListener implements View.OnClickListener {

	final ListaComprasFragment owncontext;
	
	
	BackButtonListener(ListaComprasFragment context) {
		owncontext = context;
	}
	

	@Override
	public final void onClick(View view) {
		Fragment fragment;
		// Only the exact value "v" picks TesoreriaInfoFragment; a missing key reads as the empty
		// string and falls to ConsultaTesoreriaFragment.
		if(owncontext.authPrefs.getString("Origen_Consulta_Tesoreria", "").equals("v")) {
			fragment = new TesoreriaInfoFragment();
		}
		else {
			fragment = new  ConsultaTesoreriaFragment();
		}
		FragmentManager fragmentManager = owncontext.getFragmentManager();
		// The replace is not added to the back stack, so system back will not return to this list.
		fragmentManager.beginTransaction().replace(R.id.containerV, fragment).commit();

		
	}
}
