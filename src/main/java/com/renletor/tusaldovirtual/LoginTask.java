/*
 * Sends the typed username and password, together with activity.appVersion, to
 * SstWebServiceClient.authenticate in the background. The reply is kept in activity.cachedObject.
 * On the UI thread, a null or String reply dismisses activity.progressDialog and shows a retry
 * toast, and a Map reply goes to LoginActivity.handleLoginResult.
 */
package com.renletor.tusaldovirtual;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

final class LoginTask extends AsyncTask<Object, Object, Object> {
	
	final LoginActivity activity;
	
	LoginTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}
		
	@Override
	protected final Object doInBackground(Object... params) {
		activity.cachedObject = SstWebServiceClient.authenticate(activity.usernameField.getText().toString(), activity.passwordField.getText().toString(), activity.appVersion);
		
	    return 1;
	}
	
	@Override
    protected final void onPostExecute(final Object result) {
		if (activity.cachedObject == null || activity.cachedObject instanceof String) {
       	     activity.progressDialog.dismiss();
       	     Toast.makeText(activity.getApplicationContext(), "Se ha producido un error al ingresar. Por favor, intente nuevamente.", Toast.LENGTH_LONG).show();
        }
    	else {
    		LoginActivity.handleLoginResult(activity, (Map) activity.cachedObject);
            super.onPostExecute(result);
    	}
	}
}
