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
		@SuppressWarnings("unused")
		SstWebServiceClient client = new SstWebServiceClient();
		
		activity.unusedObject1 = SstWebServiceClient.authenticate(activity.usernameField.getText().toString(), activity.passwordField.getText().toString(), activity.appVersion);
		
	    return 1;
	}
	
	@Override
    protected final void onPostExecute(final Object result) {
		if (activity.unusedObject1 == null || activity.unusedObject1 instanceof String) {
       	     activity.progressDialog.dismiss();
       	     Toast.makeText(activity.getApplicationContext(), "Se ha producido un error al ingresar. Por favor, intente nuevamente.", Toast.LENGTH_LONG).show();
        }
    	else {
    		activity.openMainScreen((Map) activity.unusedObject1);
            super.onPostExecute(result);
    	}
	}
}
