/*
 * Menu item handler for CtaCteTypeFragment: position 0 opens ConsultaCtaCteFragment and position 1
 * opens CtaCtePendFragment, each after clearing its own three stored query filters.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class ConsultaMenuClickListener implements AdapterView.OnItemClickListener
{

	final CtaCteTypeFragment fragment; 
	
	ConsultaMenuClickListener(CtaCteTypeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
		// Storing null removes each filter key before the new fragment is created, so the query
		// screen that follows finds none of them saved; any position other than 0 or 1 does
		// nothing and the editor is dropped without saving.
		switch(position) {
		case 0:
			editor.putString("Consulta_CtaCte_Contraparte", null);
			editor.putString("Consulta_CtaCte_Producto", null);
			editor.putString("Consulta_CtaCte_Fecha", null);
			// commit writes synchronously, so the keys are gone before the transaction below runs.
			editor.commit();
			Fragment ctaCteFragment = new ConsultaCtaCteFragment();
			fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, ctaCteFragment).commit();
			break;
		case 1:
			editor.putString("Consulta_CtaCtePend_Contraparte", null);
			editor.putString("Consulta_CtaCtePend_Producto", null);
			editor.putString("Consulta_CtaCtePend_Fecha", null);
			editor.commit();
			Fragment pendFragment = new CtaCtePendFragment();
			fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, pendFragment).commit();
			break;
		}
	}
}
