/*
 * Fetches the products for the stored login off the UI thread. doInBackground reads the saved
 * credentials and leaves the service reply in activity.cachedObject. onPostExecute clears the
 * username and password fields. It then shows a retry toast for a null or String reply, or passes
 * the list to LoginActivity.handleProductsResult.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

final class ProductsLoadTask extends AsyncTask<Object, Object, Object> {
	
	final LoginActivity activity;
	
	ProductsLoadTask(LoginActivity activity) {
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
        
		// LoginTask and AccountsLoadTask write the same activity.cachedObject, so if either runs
		// before onPostExecute, the reply read back there is replaced.
		activity.cachedObject = SstWebServiceClient.getProducts(loginUsuario, loginClave, loginCliente, loginCuenta);
		
	    return 1;
	}
	
	@Override
    protected final void onPostExecute(final Object result) {
		activity.usernameField.setText("");
    	activity.passwordField.setText("");
    	
    	if (activity.cachedObject == null || activity.cachedObject instanceof String) {
   	     Toast.makeText(activity.getApplicationContext(), "Se ha producido un error al consultar los productos. Por favor, intente nuevamente.", Toast.LENGTH_LONG).show();
	    }
    	else {
    		LoginActivity.handleProductsResult(activity, (ArrayList) activity.cachedObject);
           super.onPostExecute(result);
    	}
	}
}
