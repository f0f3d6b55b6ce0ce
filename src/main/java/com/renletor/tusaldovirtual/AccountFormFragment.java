/*
 * Runs the two-page new-account form. onCreateView binds the views, fills the spinners from stored
 * price lists and resources, restores drafts when re-created, and wires the page, submit and
 * cancel buttons. onConfigurationChanged saves every field plus the current page to prefs.
 * onCreateView reads them back only when CnfCh_IndexSelectedSis is 3, and then sets it to 3
 * itself. loadCiudades rebuilds the city list for the chosen province, getComboIdValue maps a
 * price list name to its id, and populateAccounts clears the account filters before handing the
 * reloaded list to CuentaListFragment.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.ArrayList;

/**
 * New account form (CUENTAS, AGREGAR, after the type stored in TipoCuentaSelected). Page 1 holds
 * user, description and price list (Lista_Precios); page 2 the address, phone, e-mail, province and
 * city (from the provincias/ciudades arrays). The drafts are kept under CnfCh_Cuenta_* across a
 * configuration change; SistemaFragment restores this screen from index 3.
 */
public final class AccountFormFragment extends Fragment {

	/**
	 * Only prefs is assigned in this class, and it is null until onCreateView runs, so
	 * onConfigurationChanged and loadCiudades need onCreateView to have run first.
	 */
	SharedPreferences prefs, authPrefs;
	/**
	 * Set by AccountCreateConfirmYesListener while the account is created; loadCiudades dismisses
	 * it if present.
	 */
	ProgressDialog progressDialog;
	/**
	 * Saved as CnfCh_Cuenta_Page by onConfigurationChanged; onCreateView reopens page two only
	 * when the stored value is "2".
	 */
	String cuentaPage;
	View inputView, reviewView;
	LinearLayout buttonsLayout;
	TextView usuarioText, descripcionText, calleField, numeroField, codigoPostalField, telefonoField, emailField;
	Spinner listaPreciosSpinner, provinciaSpinner, ciudadSpinner;
	Integer clienteId, cuentaId;
	Object result;
	Object accounts;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Spinners are saved by their selected text, not their position, so seleccionar can find
		// them again; each spinner must have a selected item, or toString() throws.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("CnfCh_Cuenta_Usuario", usuarioText.getText().toString());
		editor.putString("CnfCh_Cuenta_Descripcion", descripcionText.getText().toString());
		editor.putString("CnfCh_Cuenta_Lista", listaPreciosSpinner.getSelectedItem().toString());
		editor.putString("CnfCh_Cuenta_Calle", calleField.getText().toString());
		editor.putString("CnfCh_Cuenta_Numero", numeroField.getText().toString());
		editor.putString("CnfCh_Cuenta_Cp", codigoPostalField.getText().toString());
		editor.putString("CnfCh_Cuenta_Telefono", telefonoField.getText().toString());
		editor.putString("CnfCh_Cuenta_Mail", emailField.getText().toString());
		editor.putString("CnfCh_Cuenta_Provincia", provinciaSpinner.getSelectedItem().toString());
		editor.putString("CnfCh_Cuenta_Ciudad", ciudadSpinner.getSelectedItem().toString());
		editor.putString("CnfCh_Cuenta_Page", cuentaPage);
		// commit() writes before returning, so the values are stored by the time onCreateView
		// reads them.
		editor.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching; the framework adds the returned view to container.
		View view = inflater.inflate(R.layout.cuenta_agregar_fragment, container, false);
		inputView = view.findViewById(R.id.llPagina1);
		reviewView = view.findViewById(R.id.llPagina2);
		buttonsLayout = (LinearLayout) view.findViewById(R.id.llButtons);
		usuarioText = (TextView) view.findViewById(R.id.txtUsuario);
		descripcionText = (TextView) view.findViewById(R.id.txtDescrip);
		listaPreciosSpinner = (Spinner) view.findViewById(R.id.cmbListaPrecios);
		calleField = (TextView) view.findViewById(R.id.txtCalle);
		numeroField = (TextView) view.findViewById(R.id.txtNumero);
		codigoPostalField = (TextView) view.findViewById(R.id.txtCodigoPostal);
		telefonoField = (TextView) view.findViewById(R.id.txtTelefono);
		emailField = (TextView) view.findViewById(R.id.txtMail);
		provinciaSpinner = (Spinner) view.findViewById(R.id.cmbProvincia);
		ciudadSpinner = (Spinner) view.findViewById(R.id.cmbCiudad);
		Button btnAnterior = (Button) view.findViewById(R.id.btnVolver);
		Button btnSiguiente = (Button) view.findViewById(R.id.btnSiguiente);
		Button btnAceptar = (Button) view.findViewById(R.id.btnAceptar);
		Button btnCancelar = (Button) view.findViewById(R.id.btnCancelar);

		// The drafts, the price lists and the screen index all share this one preferences file.
		prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		// Lista_Precios holds names separated by ";;", so "A;;B" gives two entries; when the key
		// is missing, "".split yields a single empty entry.
		listaPreciosSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
				prefs.getString("Lista_Precios", "").split(";;")));
		// Provinces come from resources, and positions in this spinner index the ciudades array in
		// loadCiudades.
		provinciaSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.provincias)));

		// Index 3 is still stored only when SistemaFragment re-creates this screen after a
		// configuration change: then the drafts and the page come back.
		boolean restaurar = prefs.getInt("CnfCh_IndexSelectedSis", 0) == 3;
		if (restaurar) {
			usuarioText.setText(prefs.getString("CnfCh_Cuenta_Usuario", ""));
			descripcionText.setText(prefs.getString("CnfCh_Cuenta_Descripcion", ""));
			// Selection is by matching text; a draft no longer in the list leaves the first entry
			// selected.
			seleccionar(listaPreciosSpinner, prefs.getString("CnfCh_Cuenta_Lista", ""));
			calleField.setText(prefs.getString("CnfCh_Cuenta_Calle", ""));
			numeroField.setText(prefs.getString("CnfCh_Cuenta_Numero", ""));
			codigoPostalField.setText(prefs.getString("CnfCh_Cuenta_Cp", ""));
			telefonoField.setText(prefs.getString("CnfCh_Cuenta_Telefono", ""));
			emailField.setText(prefs.getString("CnfCh_Cuenta_Mail", ""));
			// The province is set before loadCiudades so the city list matches it; the city draft
			// itself is applied inside loadCiudades.
			seleccionar(provinciaSpinner, prefs.getString("CnfCh_Cuenta_Provincia", ""));
		}
		// Runs on every creation, restored or not, because the city spinner has no adapter yet;
		// with nothing selected, the stored CnfCh_Cuenta_Ciudad draft is tried.
		loadCiudades();
		// Attached only after the province and the cities are in place.
		provinciaSpinner.setOnItemSelectedListener(new CiudadSpinnerListener(this));

		AccountPageClickListener pageOne = new AccountPageClickListener(this, btnAceptar, btnSiguiente, btnAnterior);
		ValidateFormClickListener pageTwo = new ValidateFormClickListener(this, btnAceptar, btnSiguiente, btnAnterior);
		btnAnterior.setOnClickListener(pageOne);
		btnSiguiente.setOnClickListener(pageTwo);
		btnAceptar.setOnClickListener(new AccountFormSubmitListener(this));
		btnCancelar.setOnClickListener(new AccountFormCancelListener(this));
		// Calling a listener directly sets up the starting page: page two only when restoring with
		// a saved page of "2", and page one for any other value or when not restoring.
		if (restaurar && "2".equals(prefs.getString("CnfCh_Cuenta_Page", ""))) {
			pageTwo.onClick(btnSiguiente);
		} else {
			pageOne.onClick(btnAnterior);
		}

		// Written last, after the restore check has read the old value, so the next onCreateView
		// that finds 3 restores the drafts.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("CnfCh_IndexSelectedSis", 3);
		editor.commit();

		return view;
	}

	/**
	 * getPosition returns -1 when no item equals valor, and the spinner then keeps its current
	 * selection; the adapter must be an ArrayAdapter, as every adapter set in this class is.
	 */
	private static void seleccionar(Spinner spinner, String valor) {
		int posicion = ((ArrayAdapter) spinner.getAdapter()).getPosition(valor);
		if (posicion >= 0) {
			spinner.setSelection(posicion);
		}
	}

	/**
	 * Fills the city spinner with the cities of the selected province (the ciudades entry at the
	 * province's position, separated by ";"), keeping the city already chosen or the stored draft.
	 */
	void loadCiudades() {
		// Before the first adapter is set the spinner has no selected item, so the draft is used;
		// afterwards the current city is carried over and stays selected only if the new province
		// also lists it.
		String ciudad = ciudadSpinner.getSelectedItem() != null ? ciudadSpinner.getSelectedItem().toString()
				: prefs.getString("CnfCh_Cuenta_Ciudad", "");
		// The arrays are aligned by position: the province at position i uses ciudades[i] split on
		// ";", so "X;Y" gives two cities; ciudades needs an entry for every province.
		ciudadSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.ciudades)[provinciaSpinner.getSelectedItemPosition()].split(";")));
		seleccionar(ciudadSpinner, ciudad);
		// The draft has been used; from now on a new province loads its cities.
		prefs.edit().remove("CnfCh_Cuenta_Ciudad").commit();
		// progressDialog is null until AccountCreateConfirmYesListener shows one, so the check
		// avoids a NullPointerException on the first load.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The whole string must match Android's EMAIL_ADDRESS pattern; a null email throws in
	 * matcher().
	 */
	static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Id of a price list: Lista_Precios_Full holds "id\ufffdname;;" entries, the spinner the names.
	 */
	String getComboIdValue(String lista) {
		// Each entry is split on the separator: field 0 is the id and field 1 the displayed name.
		// The first entry whose name equals lista wins, and entries without a separator are
		// skipped.
		String[] listas = prefs.getString("Lista_Precios_Full", "").split(";;");
		for (int i = 0; i < listas.length; i++) {
			String[] campos = listas[i].split("\ufffd");
			if (campos.length > 1 && campos[1].equals(lista)) {
				return campos[0];
			}
		}
		// An empty id comes back when nothing matches or Lista_Precios_Full is not stored.
		return "";
	}

	/**
	 * Stores the reloaded accounts as CuentaListFragment.onCuentasLoaded does, which then shows the
	 * account list (unfiltered) with the new account in containerV.
	 */
	static void populateAccounts(AccountFormFragment fragment, ArrayList list) {
		// The filters are cleared and committed before onCuentasLoaded runs.
		SharedPreferences.Editor editor = fragment.prefs.edit();
		editor.remove("Tipo_Cuenta_Filtro");
		editor.remove("Descripcion_Cuenta_Filtro");
		editor.commit();
		// The new CuentaListFragment is used only as a helper and is not added to a transaction
		// here, so its context has to be set by hand before onCuentasLoaded.
		CuentaListFragment cuentaListFragment = new CuentaListFragment();
		cuentaListFragment.context = fragment.getActivity();
		cuentaListFragment.onCuentasLoaded(list);
	}
}
