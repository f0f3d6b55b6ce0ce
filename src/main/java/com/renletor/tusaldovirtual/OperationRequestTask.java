/*
 * Performs a purchase action request off the main thread and reports its outcome. doInBackground
 * reads stored credentials and writes the service reply into the owning fragment's result field;
 * onPostExecute, on the UI thread, closes the progress dialog and either passes that reply to
 * showResult or shows a communication error. The fragment's operationCode and action are read when
 * the background step runs.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

final class OperationRequestTask extends AsyncTask {

	final ListaComprasFragment owner;
	OperationRequestTask(
			ListaComprasFragment fragment) {
		owner = fragment;
	}
	

	@Override
	protected final Object doInBackground(Object[] params) {
	    SharedPreferences mypreferences = null;
		if(owner.getActivity() != null) {
    		mypreferences = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    	}
    	else {
    		mypreferences = owner.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    	}
		
		// Missing keys read as empty strings and 0.
		String username = mypreferences.getString("Auth_Usuario","");
		Integer cuenta = mypreferences.getInt("Auth_Cuenta", 0);
		Integer cliente = mypreferences.getInt("Auth_Cliente", 0);
		String token = mypreferences.getString("Auth_Clave", "");
		owner.result = SstWebServiceClient.performTransactionAction(username, token, cuenta, cliente, owner.operationCode, owner.action);
		// The return value is not inspected; success is judged by whether owner.result is null.
		return 1;
		
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.progressDialog.dismiss();
		if (owner.result  != null) {
			owner.showResult(owner.result);
		}
		else {
			
			AlertDialog.Builder builder = null;
			if(owner.getActivity() != null) {
				builder = new AlertDialog.Builder(owner.getActivity());
			}
			else {
				builder = new AlertDialog.Builder(owner.context);
			}
			builder.setMessage("Se ha producido un error de comunicaci\uFFFDn.").setTitle("Error");
			builder.setNegativeButton(R.string.ok, new ErrorDialogOkListener(this));

			AlertDialog dialog = builder.create();

			dialog.show();
		}
		super.onPostExecute(result);
	}
}
