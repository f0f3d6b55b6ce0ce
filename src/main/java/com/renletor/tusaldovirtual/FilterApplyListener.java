/*
 * Saves the filter form as the applied account filter and opens CuentaListFragment, which reads
 * that filter when building its list.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tusaldovirtual.R;

final class FilterApplyListener implements View.OnClickListener
{

	final CuentaFilterFragment owner;
	
	FilterApplyListener(CuentaFilterFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Any other checked button, such as rdbTodos, and an empty description are stored as null.
		// That removes the key, so the list reads "" and applies no filter.
		String tipo = null;
		String descripcion = null;
		if (owner.tipoGroup.getCheckedRadioButtonId() == R.id.rdbDist) {
			tipo = "DIST";
		} else if (owner.tipoGroup.getCheckedRadioButtonId() == R.id.rdbPdv) {
			tipo = "PV";
		}
		if (!owner.descripcionInput.getText().toString().equals("")){
			descripcion = owner.descripcionInput.getText().toString();
		}
			SharedPreferences.Editor editor = owner.getActivity().getSharedPreferences(
							"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
			editor.putString("Tipo_Cuenta_Filtro", tipo);
			editor.putString("Descripcion_Cuenta_Filtro", descripcion);
			editor.commit();
			Fragment cuentaListFragment = new CuentaListFragment();
			owner.getFragmentManager().beginTransaction().replace(R.id.containerV, cuentaListFragment).commit();
			return;
	}
}
