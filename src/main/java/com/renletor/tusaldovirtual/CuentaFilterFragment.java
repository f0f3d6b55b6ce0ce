/*
 * Filter form for the account list, with type radio buttons and a description field pre-filled
 * from shared preferences. Two pairs of keys feed the form: the applied filter
 * ("Tipo_Cuenta_Filtro", "Descripcion_Cuenta_Filtro") and the values saved on configuration change
 * ("CnfCh_" keys). The "CnfCh_" pair is read second and therefore wins. Apply, cancel and clear go
 * to FilterApplyListener, GoToSistemaListener and FilterClearListener, which read and set this
 * form's fields directly.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.tusaldovirtual.R;

public final class CuentaFilterFragment extends Fragment
{
	EditText descripcionInput;
	Button aceptarButton;
	Button cancelarButton;
	Button limpiarButton;
	
	/**
	 * Its checked id maps to a stored type: rdbDist to "DIST", rdbPdv to "PV", and anything else
	 * to null.
	 */
	RadioGroup tipoGroup;
	
	View rootView;
	SharedPreferences prefs;
	SharedPreferences sharedPrefs;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.consulta_cuenta_fragment, container, false);
		aceptarButton = (Button)rootView.findViewById(R.id.btnAceptar);
		cancelarButton = (Button)rootView.findViewById(R.id.btnCancelar);
		limpiarButton = (Button)rootView.findViewById(R.id.btnLimpiar);
		tipoGroup = (RadioGroup)rootView.findViewById(R.id.rdgGrupo);
		descripcionInput = (EditText)rootView.findViewById(R.id.txtNombre);
		
		prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		
		// An empty value leaves the field as inflated; each key below passes the same non-empty
		// test.
		if (prefs.getString("Descripcion_Cuenta_Filtro", "")!= null && !prefs.getString("Descripcion_Cuenta_Filtro", "").equals("")) {
			descripcionInput.setText(prefs.getString("Descripcion_Cuenta_Filtro", ""));
		}
		
		// Only "DIST" and "PV" check a button; any other stored type leaves the group as inflated.
		if (prefs.getString("Tipo_Cuenta_Filtro", "")!= null && !prefs.getString("Tipo_Cuenta_Filtro", "").equals("")) {
			if (prefs.getString("Tipo_Cuenta_Filtro", "").equals("DIST")) {
				tipoGroup.check(R.id.rdbDist);
			} else if (prefs.getString("Tipo_Cuenta_Filtro", "").equals("PV")) {
				tipoGroup.check(R.id.rdbPdv);
			}
		}
		
		// This is read after the applied filter, so text saved by onConfigurationChanged replaces
		// it.
		if (prefs.getString("CnfCh_Descripcion", "")!= null && !prefs.getString("CnfCh_Descripcion", "").equals("")) {
			descripcionInput.setText(prefs.getString("CnfCh_Descripcion", ""));
		}
		
		if (prefs.getString("CnfCh_Tipo_Depo", "")!= null && !prefs.getString("CnfCh_Tipo_Depo", "").equals("")) {
			if (prefs.getString("CnfCh_Tipo_Depo", "").equals("DIST")) {
				tipoGroup.check(R.id.rdbDist);
			} else if (prefs.getString("CnfCh_Tipo_Depo", "").equals("PV")) {
				tipoGroup.check(R.id.rdbPdv);
			}
		}
		
		// These listeners use tipoGroup and descripcionInput directly, so both must be assigned
		// before any click.
		aceptarButton.setOnClickListener(new FilterApplyListener(this));
		cancelarButton.setOnClickListener(new GoToSistemaListener(this));
		limpiarButton.setOnClickListener(new FilterClearListener(this));
		
		// Records 7 under "CnfCh_IndexSelectedSis" each time the view is built; CuentaListFragment
		// writes 10 to the same key.
		sharedPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("CnfCh_IndexSelectedSis", 7);
		editor.commit();
		return rootView;
	}
	
	/**
	 * Saves the current entries under the "CnfCh_" keys so that onCreateView can restore them.
	 * When no type is checked, null is stored. The form itself is left as it is: it stays on
	 * screen when SistemaFragment does not re-create it.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		String tipo = null;
		sharedPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		if (tipoGroup.getCheckedRadioButtonId() == R.id.rdbDist){
			tipo = "DIST";
		} else if (tipoGroup.getCheckedRadioButtonId() == R.id.rdbPdv) {
			tipo = "PV";
		}
		editor.putString("CnfCh_Descripcion", descripcionInput.getText().toString());
		editor.putString("CnfCh_Tipo_Depo", tipo);
		editor.commit();
	}
}
