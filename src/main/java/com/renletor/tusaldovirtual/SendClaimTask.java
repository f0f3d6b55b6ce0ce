/*
 * Posts the claim text from ReclamoFragment with today's date and the stored credentials, then
 * reports the outcome on the UI thread. doInBackground writes owner.sendResult and onPostExecute
 * reads it, so the result passes through that field rather than through the return value. On
 * success the OK button calls volverAlMenu. On failure a plain OK only closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Sends the claim (type "R", the type getClaims queries) off the UI thread and reports the outcome
 * in a dialog.
 */
final class SendClaimTask extends AsyncTask<String, Object, Object>
{
	final ReclamoFragment owner;

	SendClaimTask(ReclamoFragment owner) {
		this.owner = owner;
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.progressDialog.dismiss();

		if (owner.sendResult != null) {
			// The draft is cleared only on success, so a failed claim can be sent again.
			owner.preferences.edit().remove("CnfCh_Reclamo").commit();
			owner.claimText.setText(null);

			AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
			builder.setMessage("Su reclamo ha sido enviado.").setTitle("Reclamo");
			builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					owner.volverAlMenu();
				}
			});
			builder.setIcon(R.drawable.icono_check_28x28);
			builder.create().show();
		}
		else {
			AlertDialog.Builder errorBuilder = new AlertDialog.Builder(owner.getActivity());
			errorBuilder.setMessage("Se ha producido un error de comunicaci\u00f3n.").setTitle("Error");
			// A null listener just closes the dialog and leaves the typed text in place.
			errorBuilder.setNegativeButton(R.string.ok, null);
			errorBuilder.create().show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(String... params) {
		// getActivity() is used with no fallback, so the fragment must still be attached while
		// this runs.
		SharedPreferences prefs = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

		String usuario = prefs.getString("Auth_Usuario", "");
		Integer cuenta = prefs.getInt("Auth_Cuenta", 0);
		Integer cliente = prefs.getInt("Auth_Cliente", 0);
		String clave = prefs.getString("Auth_Clave", "");

		// The date goes out as zero-padded year-month-day, taken from the device's default
		// calendar and time zone at the moment the task runs.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		owner.sendResult = SstWebServiceClient.createClaim(usuario, clave, cuenta, cliente, dateFormat.format(Calendar.getInstance().getTime()), "R", owner.claimText.getText().toString());
		return 1;
	}
}
