/*
 * Runs from LoginActivity after login. It reads the stored user, password, client and account, and
 * fetches the price lists off the UI thread into activity.cachedList. It then saves them on the UI
 * thread through LoginActivity.savePriceList. A null reply or a String reply is treated as a
 * failure and is silently not saved.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

final class PriceListLoadTask extends AsyncTask<Object, Object, Object> {
	
	final LoginActivity activity;
	
	PriceListLoadTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}
		
	@Override
	protected final Object doInBackground(Object... params) {
        SharedPreferences prefs = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String loginUsuario = prefs.getString("Auth_Usuario", "");
        Integer loginCuenta = prefs.getInt("Auth_Cuenta", 0);
        Integer loginCliente = prefs.getInt("Auth_Cliente", 0);
        String loginClave = prefs.getString("Auth_Clave", "");
        
		// The reply is kept on the activity rather than returned; the 1 only marks completion.
		activity.cachedList = SstWebServiceClient.getPriceLists(loginUsuario, loginClave, loginCliente, loginCuenta);
		
	    return 1;
	}
	
	@Override
    protected final void onPostExecute(final Object result) {
    	if (activity.cachedList != null && !(activity.cachedList instanceof String)) {
    		LoginActivity.savePriceList(activity, (ArrayList) activity.cachedList);
            super.onPostExecute(result);
    	}
	}
}
