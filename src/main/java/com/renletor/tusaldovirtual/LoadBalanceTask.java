/*
 * Fetches the account balance off the main thread and reports it through the owning MainActivity.
 * doInBackground reads the stored credentials and writes the service result into
 * activity.cachedBalance. onPostExecute then dismisses activity.progressDialog, which must already
 * exist, and either passes a non-empty list to actualizarSaldos or shows an error.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.util.ArrayList;

final class LoadBalanceTask extends AsyncTask<Object,Object,Object>
{		
	final MainActivity activity;

	LoadBalanceTask(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) 
	{		
		SharedPreferences preferences = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", 
				Context.MODE_PRIVATE);
		
		String username = preferences.getString("Auth_Usuario", "");
		String password = preferences.getString("Auth_Clave", "");
		// Missing keys fall back to defaults, and the request is still sent with them.
		Integer clientId = preferences.getInt("Auth_Cliente", 0);
		Integer accountId = preferences.getInt("Auth_Cuenta", 0);
		activity.cachedBalance = SstWebServiceClient.getBalance(username, password, clientId, accountId);
		
		// This value only passes through to onPostExecute; the real result travels in
		// cachedBalance.
		return 1;
	}
	
	@Override
	protected final void onPostExecute(Object result) 
	{
		activity.progressDialog.dismiss();
		
		// A String result means the service returned an error message
		if(activity.cachedBalance != null && !(activity.cachedBalance instanceof String)) {
			// Any result that is not null and not a String must be an ArrayList, or this cast
			// throws ClassCastException.
			ArrayList balances = (ArrayList)activity.cachedBalance;
			if(balances != null && balances.size() > 0) {
				activity.actualizarSaldos(balances);
				super.onPostExecute(result);
			} else {
				// An empty list shows a dialog, while a null or String result gets the toast
				// below.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("Se ha producido un error al consultar el saldo.")
				.setTitle("Error");
				builder.setNegativeButton(R.string.ok, new ErrorDialogDismissListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), 
					"Se ha producido un error al consultar el saldo. Por favor, intente nuevamente.", 
					Toast.LENGTH_LONG).show();
		}
	}

}
