/*
 * Runs the statement query for CtaCtePendFragment off the UI thread. doInBackground reads the
 * login data from preferences and the account and date from the form. It saves them under the
 * Consulta_CtaCtePend_ keys that the form restores next time, then calls
 * SstWebServiceClient.getAccountStatement. The response is kept in fragment.result. onPostExecute
 * dismisses the progress dialog, then passes a non-null result to storeCtaCteSearchResult or shows
 * an error dialog when it is null.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class CtaCtePendSearchTask extends AsyncTask {

	/**
	 * Fragmento
	 */
	final CtaCtePendFragment fragment;

	/**
	 * Tarea asincrónica
	 */
	@Override
	protected final Object doInBackground(Object... params) {

		// producto stays 0 for this query. contraparte stays 0 unless a DIST user picks an account
		// other than "Todas".
		Integer producto = 0;
		Integer contraparte = 0;

		SharedPreferences preferences = fragment.getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE);

		String usuario = preferences.getString("Auth_Usuario", "");
		Integer cuenta = preferences.getInt("Auth_Cuenta", 0);
		Integer cliente = preferences.getInt("Auth_Cliente", 0);
		String clave = preferences.getString("Auth_Clave", "");

		if (preferences.getString("Auth_Rol", "") != null) {
			if (preferences.getString("Auth_Rol", "").equals("DIST")) {
				
				String cuentaSeleccionada = fragment.accountSpinner.getSelectedItem()
						.toString();
				String[] splitCuentas = cuentaSeleccionada.split("-");
				if (splitCuentas[0] != null && !splitCuentas[0].equals("Todas")) {
					contraparte = Integer.valueOf(splitCuentas[0]);
				}
			}
		}

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Calendar is lenient by default, so an impossible day rolls over: month "4" and day "31"
		// give the first day of the following month.
		calendar.set(Integer
				.valueOf((fragment.datePicker.yearDisplay.getText().toString())),
				(Integer.valueOf(CtaCtePendFragment
						.padWithZero((fragment.datePicker.monthDisplay.getText().toString())))) - 1,
				Integer.valueOf((fragment.datePicker.dayDisplay.getText().toString())));

		SharedPreferences sharedPrefs = fragment.getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPrefs.edit();

		editor.putString("Consulta_CtaCtePend_Contraparte",
				contraparte.toString());
		editor.putString("Consulta_CtaCtePend_Producto",
				producto.toString());
		editor.putString("Consulta_CtaCtePend_Fecha",
				dateFormat.format(calendar.getTime()));
		editor.commit();

		// Passes true where CtaCteSearchTask passes false. The outcome goes into the fragment
		// field, and onPostExecute does not use the returned 1.
		fragment.result = SstWebServiceClient.getAccountStatement(usuario, clave,
				cuenta, cliente, dateFormat.format(calendar.getTime()), producto, true,
				contraparte);

		return 1;
	}

	/**
	 * Post-tarea
	 */
	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread. progressDialog was set by CtaCtePendAcceptListener before
		// execute.
		fragment.progressDialog.dismiss();
		if (fragment.result != null) {
			// Almacena en preferencias y va a la pantalla de resultados
			fragment.storeCtaCteSearchResult(fragment.result);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					fragment.getActivity());
			builder.setMessage("Se ha producido un error de comunicaci\ufffdn.")
					.setTitle("Error");
			builder.setNegativeButton(R.string.ok, new CtaCtePendErrorListener(this));

			AlertDialog dialog = builder.create();
			dialog.show();
		}
		super.onPostExecute(result);
	}

	/**
	 * Constructor para setear el fragmento
	 * 
	 * @param fragment
	 *            Fragmento
	 */
	CtaCtePendSearchTask(CtaCtePendFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
