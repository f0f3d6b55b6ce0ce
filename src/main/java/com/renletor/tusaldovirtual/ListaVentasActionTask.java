/*
 * Runs a sale transaction action off the UI thread and reports the outcome in an alert.
 * doInBackground reads the stored Auth_ credentials, calls
 * SstWebServiceClient.performTransactionAction with the fragment's selectedTransactionId and
 * selectedAction, and leaves the answer in fragment.result. onPostExecute dismisses
 * fragment.progressDialog and builds a success or error alert from that field. All data goes in
 * and out through the fragment's fields, so the fragment must keep them unchanged while the task
 * runs.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.util.Map;

final class ListaVentasActionTask extends AsyncTask {

	final ListaVentasFragment fragment;

	ListaVentasActionTask(final ListaVentasFragment fragment) {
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
		// The response comes back only through fragment.result; the returned 1 carries no outcome
		// and is not inspected.
		fragment.result = SstWebServiceClient.performTransactionAction(strUsuario, strClave, nroCuenta, nroCliente, fragment.selectedTransactionId, fragment.selectedAction);
		return Integer.valueOf(1);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(final Object result) {

		// Runs on every outcome, so the fragment's progressDialog must have been shown before
		// execute.
		fragment.progressDialog.dismiss();
		if (fragment.result != null) {

			final Map<String, Object> response = (Map<String, Object>) fragment.result;
			AlertDialog.Builder builder = null;
			if (fragment.result != null) {
				if (fragment.getActivity() != null) {
					builder = new AlertDialog.Builder(fragment.getActivity());
				} else {
					builder = new AlertDialog.Builder(fragment.context);
				}

				// Success needs codigoRta equal to "0", and its Close button goes to
				// ReloadSalesListener. A missing or other code shows the service's mensaje under
				// "Error", and that mensaje must be present or toString throws.
				if ((response.get("codigoRta") != null) && response.get("codigoRta").toString().equals("0")) {
					builder.setMessage(response.get("mensaje").toString()).setTitle("Venta");
					builder.setPositiveButton(R.string.cerrar, new ReloadSalesListener(fragment));
					builder.setIcon(R.drawable.icono_check_28x28);

				} else {
					builder.setMessage(response.get("mensaje").toString()).setTitle("").setTitle("Error");
					builder.setIcon(R.drawable.icono_error_28x28);
					builder.setNegativeButton(R.string.cerrar, new CloseErrorListener(fragment));
				}
			} else {
				if (fragment.getActivity() != null) {
					builder = new AlertDialog.Builder(fragment.getActivity());
				} else {
					builder = new AlertDialog.Builder(fragment.context);
				}

				builder.setMessage("Se ha producido un error de comunicaci\ufffdn. Consulte el estado de la venta.").setTitle("Error");

			}

			final AlertDialog dialog = builder.create();
			dialog.show();

		} else {
			// No response at all gives only the generic communication error, with
			// ListaVentasActionErrorListener on OK.
			AlertDialog.Builder builder = null;
			if (fragment.getActivity() != null) {
				builder = new AlertDialog.Builder(fragment.getActivity());
			} else {
				builder = new AlertDialog.Builder(fragment.context);
			}

			builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
			builder.setNegativeButton(R.string.ok, new ListaVentasActionErrorListener(this));
			final AlertDialog alert = builder.create();
			alert.show();
		}
		super.onPostExecute(result);
	}

}
