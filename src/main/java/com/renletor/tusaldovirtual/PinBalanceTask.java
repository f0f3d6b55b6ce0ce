/*
 * Gets the user's balances for the PIN sale screen. doInBackground builds an SstWebServiceClient,
 * calls getBalance with the Auth_ values from preferences and stores the answer in
 * fragment.balanceResult; onPostExecute then reads that field on the UI thread. Balance entries
 * are written through fragment.prefsEditor, whose single commit happens only after the whole list
 * is walked. The fragment's prefsEditor and progressDialog must exist before execute.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Background balance query. Saves each product balance to preferences, or shows an error dialog
 * when the response is missing or reports an error.
 */
final class PinBalanceTask extends AsyncTask<Object, Object, Object> {

    /**
     * Propiedad para almacenar la referencia de VenderPinFragment
     */
	final VenderPinFragment fragment;

    /**
     * Constructor
     * @param activity
     */
	PinBalanceTask(final VenderPinFragment activity) {
        fragment = activity;
    }

    /**
     * Consulta el saldo del usuario y guarda la respuesta en el fragmento
     * @param params
     * @return siempre 1
     */
    @Override
	protected final Object doInBackground(final Object... params) {
        // Credentials are read from preferences rather than from the fragment, so the task does
        // not depend on PinSaleConfirmListener having run.
        SharedPreferences preferences;
        // Cliente del web service
        SstWebServiceClient sst = new SstWebServiceClient();
        // Recuperar usuario, clave, cliente y cuenta de las Preferences
        if(fragment.getActivity() != null){
           // Falls back to fragment.context when the fragment is detached, so that field must be
           // set by then.
           preferences = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        } else  {
          preferences = fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        }
        // The response is handed to onPostExecute only through balanceResult. The return value is
        // always 1 and carries no outcome.
        fragment.balanceResult = sst.getBalance(
                preferences.getString("Auth_Usuario", ""),
                preferences.getString("Auth_Clave", ""),
                preferences.getInt("Auth_Cliente", 0),
                preferences.getInt("Auth_Cuenta", 0));
        return 1;
    }

    /**
     * Muestra el resultado en la interfaz
     * @param result
     */
    @Override
    @SuppressWarnings("unchecked")
	protected final void onPostExecute(final Object result) {
        // Dismisses the dialog shown by PinConfirmedBackListener. progressDialog must be set before
        // execute, or this call fails.
        fragment.progressDialog.dismiss();

        //Error Hard
        if(fragment.balanceResult == null || fragment.balanceResult instanceof String) {
            // Mensaje de error si no hubo respuesta o si la respuesta es un texto de error
        	AlertDialog.Builder builder;
            if(fragment.getActivity() != null ){
              builder = new AlertDialog.Builder(fragment.getActivity());
            }else{
              builder = new AlertDialog.Builder(fragment.context);
            }        	
        	builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");    	        
	        // The OK button uses PinBalanceCallErrorListener, whose onClick is empty, so the alert
	        // just closes.
	        builder.setNegativeButton(R.string.ok, new PinBalanceCallErrorListener(this));
	        AlertDialog dialog = builder.create();
	        // Nothing is written to preferences in this branch, so earlier Saldo_ values stay.
	        dialog.show();
        } else {
            /*
             * Si balanceResult es un listado de Map sera un ArrayList,
             * en otro caso puede ser string.
             */
        	ArrayList<Map<String, Object>> balances = (ArrayList<Map<String, Object>>) fragment.balanceResult;
            // An empty list is also reported as an error, through NoBalanceCloseListener.
            if(balances != null && balances.size() > 0){
				if (balances != null){
					// Entries are handled in list order, and a status entry with code "0" writes
					// nothing and shows nothing.
					for (Map<String, Object> map : balances) {
						// An entry that carries codigoRta is a status entry. A non-"0" code shows
						// one error dialog per such entry, so several dialogs can stack up.
						if(map.get("codigoRta")!=null){
							// A code such as "5" shows the error alert, and the loop continues to
							// the next entry either way.
							if(!map.get("codigoRta").toString().equals("0")){
								AlertDialog.Builder builder;
								if(fragment.getActivity() != null ){
									builder = new AlertDialog.Builder(fragment.getActivity());
								}else{
									builder = new AlertDialog.Builder(fragment.context);
								}
					        	builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");    	        
						        // Per-entry errors close through BalanceErrorCloseListener with
						        // the fragment, unlike the null and empty cases, which pass the
						        // task.
						        builder.setNegativeButton(R.string.ok, new BalanceErrorCloseListener(fragment));
						        AlertDialog dialog = builder.create();
						        dialog.show();
							}
						} else {
							// Balances arrive in cents, so "12345" becomes 123.45. Product 413
							// goes to Saldo_Virtual, 3297 goes to Saldo_Sube, and any other
							// product goes to Saldo_Cobro.
							Double saldoCorregido = Double.valueOf(map.get("saldo").toString()) / 100;
							// producto is compared as text, so both an Integer 413 and the string
							// "413" match. An entry without producto or saldo throws
							// NullPointerException.
							if(map.get("producto").toString().equals("413")){
								// toString gives plain Double text, not a formatted amount: saldo
								// "10000" is stored as "100.0" and "12345" as "123.45".
								fragment.prefsEditor.putString("Saldo_Virtual", saldoCorregido.toString());
							} else if(map.get("producto").toString().equals("3297")){
								fragment.prefsEditor.putString("Saldo_Sube", saldoCorregido.toString());
							}else{
								// All products other than the two above share Saldo_Cobro, so with
								// several of them the last one in the list wins.
								fragment.prefsEditor.putString("Saldo_Cobro", saldoCorregido.toString());
							}
						}
					}
					// A single commit after the loop writes every balance found, even when an
					// error entry was also present.
					fragment.prefsEditor.commit();
				}
            } else {            	            	            	
            	AlertDialog.Builder builder;
                if(fragment.getActivity() != null ){
                  builder = new AlertDialog.Builder(fragment.getActivity());
                }else{
                  builder = new AlertDialog.Builder(fragment.context);
                }
    	        builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");    	        
		        builder.setNegativeButton(R.string.ok, new NoBalanceCloseListener(this));
		        AlertDialog dialog = builder.create();
	            // Here too no Saldo_ key is written or committed.
	            dialog.show();
            }
        }
    	super.onPostExecute(result);
    }
}
