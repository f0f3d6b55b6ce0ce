/*
 * Loads the balance for the stored login off the UI thread and then shows it or an error.
 * doInBackground leaves the service reply in activity.cachedBalance. onPostExecute picks one of
 * three outcomes: a null or String reply shows a toast, an empty list shows an error dialog, and a
 * non-empty list goes to LoginActivity.handleBalanceResult.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.util.ArrayList;

final class BalanceLoadTask extends AsyncTask<Object, Object, Object> {

	final LoginActivity activity;

	BalanceLoadTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		SharedPreferences prefs = activity
				.getSharedPreferences(
						"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		String loginUsuario = prefs
				.getString("Auth_Usuario", "");
		String loginClave = prefs.getString(
				"Auth_Clave", "");
		Integer loginCliente = prefs.getInt(
				"Auth_Cliente", 0);
		Integer loginCuenta = prefs.getInt(
				"Auth_Cuenta", 0);

		// The reply is kept on the activity rather than returned, so onPostExecute reads it from
		// there; the returned 1 carries no data.
		activity.cachedBalance = SstWebServiceClient.getBalance(
				loginUsuario, loginClave, loginCliente, loginCuenta);

		return 1;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		if (activity.cachedBalance != null
				&& !(activity.cachedBalance instanceof String)) {
			ArrayList response = (ArrayList) activity.cachedBalance;
				
			if (response != null && response.size() > 0) {
				LoginActivity.handleBalanceResult(activity, response);
				super.onPostExecute(result);
			}
			else {
				// A dialog needs the activity's window, not the application context
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            	builder.setMessage("Se ha producido un error al consultar el saldo.")
            		.setTitle("Error");
            	
            	// The listener's onClick is empty, so OK only closes the dialog and nothing is
            	// retried.
            	builder.setNegativeButton(R.string.ok, new BalanceErrorDialogListener(this));
            	AlertDialog dialog = builder.create();
            	dialog.show();
			}
		} else {
			Toast.makeText(
					activity.getApplicationContext(),
					"Se ha producido un error al consultar el saldo. Por favor, intente nuevamente.",
					Toast.LENGTH_LONG).show();
		}
	}
}
