/*
 * Runs the statement query for ConsultaCtaCteFragment off the UI thread. doInBackground takes the
 * login data from preferences and the product, account and date from that fragment's widgets. It
 * saves them under the Consulta_CtaCte_ keys and calls SstWebServiceClient.getAccountStatement
 * with false where CtaCtePendSearchTask passes true. The response goes into fragment.resultado.
 * After dismissing the progress dialog, onPostExecute passes a non-null value to
 * ConsultaCtaCteFragment.showCtaCteResults and shows an error dialog otherwise.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class CtaCteSearchTask extends AsyncTask {

	/**
	 * Fragmento al cual pertenece.
	 */
	final ConsultaCtaCteFragment fragment;

	/**
	 * Tarea asincrónica
	 */
	@Override
	protected final Object doInBackground(Object... params) {

		Integer producto = 0;
		Integer contraparte = 0;

		SharedPreferences preferences = fragment.getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE);

		String usuario = preferences.getString("Auth_Usuario", "");
		Integer cuenta = preferences.getInt("Auth_Cuenta", 0);
		Integer cliente = preferences.getInt("Auth_Cliente", 0);
		String clave = preferences.getString("Auth_Clave", "");

		// "Pesos" maps to product 0; any other choice takes its code from getCodigoProducto.
		if (fragment.cmbProducto.getSelectedItem().equals("Pesos"))
			producto = 0;
		else
			producto = fragment.getCodigoProducto();

		if (preferences.getString("Auth_Rol", "") != null) {
			if (preferences.getString("Auth_Rol", "").equals("DIST")) {
				String cuentaSeleccionada = fragment.cmbCuenta.getSelectedItem().toString();
				String[] splitCuentas = cuentaSeleccionada.split("-");
				// Here the excluded entry is "Propia" rather than "Todas". It and any non-DIST
				// role keep contraparte 0, while "1045-X" gives 1045.
				if (splitCuentas[0] != null && !splitCuentas[0].equals("Propia")) {
					contraparte = Integer.valueOf(splitCuentas[0]);
				}
			}
		}

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// The padTwoDigits output is parsed straight back. One is subtracted because Calendar
		// months start at zero, so month "3" becomes 2.
		calendar.set(Integer
				.valueOf(fragment.datePicker.yearDisplay.getText().toString()),
				Integer.valueOf(ConsultaCtaCteFragment.padTwoDigits(
						fragment.datePicker.monthDisplay.getText().toString())) - 1,
				Integer.valueOf(fragment.datePicker.dayDisplay.getText()
						.toString()));

		SharedPreferences sharedPrefs = fragment.getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("Consulta_CtaCte_Contraparte",
				contraparte.toString());
		editor.putString("Consulta_CtaCte_Producto",
				producto.toString());
		editor.putString(
				"Consulta_CtaCte_Fecha",
				dateFormat.format(calendar.getTime()));
		editor.commit();

		// The returned 1 is ignored. onPostExecute decides on fragment.resultado, so a null result
		// from the client leads to the error dialog.
		fragment.resultado = SstWebServiceClient.getAccountStatement(usuario, clave,
				cuenta, cliente, dateFormat.format(calendar.getTime()), producto,
				false, contraparte);

		return 1;
	}

	/**
	 * Post-tarea
	 */
	@Override
	protected final void onPostExecute(Object result) {
		fragment.progressDialog.dismiss();
		if (fragment.resultado != null) {
			// Almacena en preferencias
			ConsultaCtaCteFragment.showCtaCteResults(fragment, fragment.resultado);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					fragment.getActivity());
			builder.setMessage("Se ha producido un error de comunicaci\ufffdn.")
					.setTitle("Error");
			builder.setNegativeButton(R.string.ok, new CtaCteSearchErrorListener(this));

			AlertDialog dialog = builder.create();
			dialog.show();
		}
		super.onPostExecute(result);
	}

	/**
	 * Constructor. Setea el fragmento.
	 * 
	 * @param fragment
	 *            Fragmento
	 */
	CtaCteSearchTask(ConsultaCtaCteFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
