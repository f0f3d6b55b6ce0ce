/*
 * Sends the suggestion off the main thread and then reports the outcome. doInBackground reads the
 * stored credentials, calls the web service client and leaves its answer in the fragment's
 * sendResult. onPostExecute then closes the progress dialog opened by SuggestionSendListener. It
 * shows a success dialog if that answer is non-null and an error dialog if it is null.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class SendSuggestionTask extends AsyncTask<String, Object, Object>
{
	final SuggestionFragment owner;
	
	SendSuggestionTask(SuggestionFragment owner) {
		this.owner = owner;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The progress dialog was made non-cancelable, and this is the only dismiss call for it.
		owner.progressDialog.dismiss();
	    
		// The choice rests on sendResult alone, not on the value returned by doInBackground.
		if (owner.sendResult != null) {
			// Get the shared preferences.
	        owner.preferences = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
	        
			// Remove preference related to suggestion.
	        SharedPreferences.Editor editor = owner.preferences.edit();
	        // On success the draft is removed and the field cleared, so a later SuggestionFragment
	        // starts empty.
	        editor.remove("CnfCh_Sugerencia").commit();
			owner.suggestionText.setText(null);
	        
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
	        builder.setMessage("Muchas gracias por enviar su sugerencia. Ser\ufffd tenida en cuenta para continuar mejorando nuestro servicio.")
			       .setTitle("Sugerencia");
	        builder.setNegativeButton(R.string.ok, new SuggestionSuccessListener(owner));
	        builder.setIcon(R.drawable.icono_check_28x28);
	        AlertDialog dialogNew = builder.create();
	        dialogNew.show();
		}
		else {
			AlertDialog.Builder errorBuilder = new AlertDialog.Builder(owner.getActivity());
	        errorBuilder.setMessage("Se ha producido un error de comunicaci\ufffdn.")
			       .setTitle("Error");
			errorBuilder.setNegativeButton(R.string.ok, new SendErrorDismissListener(this));
			AlertDialog errorDialog = errorBuilder.create();
			errorDialog.show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(String... params) {
		Context authenticationContext = owner.getActivity();
		// Get the shared preferences.
        SharedPreferences prefs = authenticationContext.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		
		// Get the username credential.
		String usuario = prefs.getString("Auth_Usuario", "");
		// Get the account credential.
		Integer cuenta = prefs.getInt("Auth_Cuenta", 0);
		// Get the client credential.
		Integer cliente = prefs.getInt("Auth_Cliente", 0);
		// Get the password credential.
		String clave = prefs.getString("Auth_Clave", "");
		
		Calendar cal = Calendar.getInstance();
	    // The date is passed as a four-digit year, a two-digit month and a two-digit day joined by
	    // hyphens, taken from the device clock.
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    
	    owner.sendResult = SstWebServiceClient.createClaim(usuario, clave, cuenta, cliente, dateFormat.format(cal.getTime()), "S", owner.suggestionText.getText().toString());
		return 1;
	}
}
