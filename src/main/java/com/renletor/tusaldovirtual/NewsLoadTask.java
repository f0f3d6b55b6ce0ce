/*
 * Loads news for the stored login off the UI thread and passes it to
 * LoginActivity.handlePromotionsResult. The response travels through activity.cachedList, not
 * through the task's result. A null response instead dismisses activity.progressDialog and shows a
 * long toast.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

final class NewsLoadTask extends AsyncTask<Object, Object, Object> {
	
	final LoginActivity activity;
	
	NewsLoadTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}
		
	@Override
	protected final Object doInBackground(Object... params) {
        SharedPreferences prefs = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String loginUsuario = prefs.getString("Auth_Usuario", "");
        String loginClave = prefs.getString("Auth_Clave", "");
        Integer loginCliente = prefs.getInt("Auth_Cliente", 0);
        Integer loginCuenta = prefs.getInt("Auth_Cuenta", 0);
        
        // Written on the background thread and read in onPostExecute, which runs on the UI thread
        // after this returns.
        activity.cachedList = SstWebServiceClient.getNews(loginUsuario, loginClave, loginCliente, loginCuenta);
        
	    return 1;
	}
	
	@Override
    protected final void onPostExecute(final Object result) {
		// A non-null response must be an ArrayList, or the cast throws ClassCastException.
		if (activity.cachedList != null) { LoginActivity.handlePromotionsResult(activity, (ArrayList) activity.cachedList); }
		else {
       	    activity.progressDialog.dismiss();
       	    Toast.makeText(activity.getApplicationContext(), "Se ha producido un error de comunicaci\uFFFDn.", Toast.LENGTH_LONG).show();
        }
	}
}
