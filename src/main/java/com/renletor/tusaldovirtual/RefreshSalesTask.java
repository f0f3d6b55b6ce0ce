/*
 * Reloads the sales list from the web service in the background. doInBackground reads the stored
 * credentials and the date, state and account filters, and keeps the call's result on the fragment
 * rather than returning it. onPostExecute then rebuilds the cached sales string that the fragment
 * and its listeners parse, and refreshes the list. If the call returned null, it shows a
 * communication error alert instead.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("rawtypes")
final class RefreshSalesTask extends AsyncTask {

	final ListaVentasFragment fragment;

	RefreshSalesTask(final ListaVentasFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		SharedPreferences prefs;
		if (fragment.getActivity() != null) {
			prefs = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		} else {
			prefs = fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		}
		final String strUsuario = prefs.getString("Auth_Usuario", "");
		final Integer nroCuenta = Integer.valueOf(prefs.getInt("Auth_Cuenta", 0));
		final Integer nroCliente = Integer.valueOf(prefs.getInt("Auth_Cliente", 0));
		final String strClave = prefs.getString("Auth_Clave", "");
		final String strEstado = prefs.getString("Consulta_Ventas_Tesoreria_Estado", "");
		final String strCuentas = prefs.getString("Consulta_Ventas_Tesoreria_Cuenta", "");
		// The result goes into fragment.result so onPostExecute can read it, and the constant
		// return value carries no meaning. Missing preference values fall back to empty strings or
		// 0.
		fragment.result = SstWebServiceClient.getInvoices(strUsuario, strClave, nroCuenta, nroCliente, prefs.getString("Consulta_Ventas_Tesoreria_Fecha", ""), strEstado, "V", strCuentas);

		return Integer.valueOf(1);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(final Object result) {

		// fragment.progressDialog must already have been shown by the caller, because it is
		// dismissed here on both the success and the error path.
		fragment.progressDialog.dismiss();
		if (fragment.result != null) {
			String ventas;
			ventas = "";

			final ArrayList<Map> rs = (ArrayList<Map>) fragment.result;
			SharedPreferences prefs;
			if (fragment.getActivity() != null) {
				prefs = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
			} else {
				prefs = fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
			}
			final SharedPreferences.Editor ed = prefs.edit();
			for (int i = 0; i < rs.size(); i++) {
				final Map<String, Object> row = rs.get(i);
				// Rows carrying codigoRta are skipped, so only sale rows reach the cache.
				if (row.get("codigoRta") == null) {

					// Builds one 15-field record: 0 operation number, 1 date, 2 account, 3
					// counterparty, 4 amount, 5 state, 6 amount again, 7 operation type, 8 user, 9
					// transaction id, 10 to 13 the modify, delete, cancel and confirm flags, 14
					// product. Optional fields become "-" when null, and the rest must be present.
					// Each record ends with ";;".
					ventas = ventas
							.concat(row.get("numeroOperacion").toString()).concat("\ufffd")
							.concat(row.get("fecha") != null ? row.get("fecha").toString() : "-").concat("\ufffd")
							.concat(row.get("parte") != null ? row.get("parte").toString() : "-").concat("\ufffd")
							.concat(row.get("contraparte") != null ? row.get("contraparte").toString() : "-").concat("\ufffd")
							.concat(row.get("monto").toString()).concat("\ufffd")
							.concat(row.get("descripcionEstado") != null ? row.get("descripcionEstado").toString() : "-").concat("\ufffd")
							.concat(row.get("monto").toString()).concat("\ufffd")
							.concat(row.get("tipoOperacion").toString()).concat("\ufffd")
							.concat(row.get("usuario").toString()).concat("\ufffd")
							.concat(row.get("transaccionId").toString()).concat("\ufffd")
							.concat(row.get("puedeModificar").toString()).concat("\ufffd")
							.concat(row.get("puedeBorrar").toString()).concat("\ufffd")
							.concat(row.get("puedeAnular").toString()).concat("\ufffd")
							.concat(row.get("puedeConfirmar").toString()).concat("\ufffd")
							.concat(row.get("descripcionProducto") != null ? row.get("descripcionProducto").toString() : "-")
							.concat(";;");
				}
			}
			// The whole cache is replaced. With no sale rows it becomes empty, and the list then
			// shows no rows and a total of 0,00.
			ed.putString("Consulta_Ventas_Tesoreria", ventas);
			ed.commit();
			// Reparses the freshly committed cache into the list and the total.
			fragment.refreshList();

		} else {
			AlertDialog.Builder builder = null;
			if (fragment.getActivity() != null) {
				builder = new AlertDialog.Builder(fragment.getActivity());
			} else {
				builder = new AlertDialog.Builder(fragment.context);
			}

			builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
			builder.setNegativeButton(R.string.ok, new DialogDismissListener(this));
			final AlertDialog alert = builder.create();
			alert.show();
		}
		super.onPostExecute(result);
	}

}
