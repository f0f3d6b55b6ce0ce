/*
 * Reads user, password, client and account from the authentication preferences and calls
 * SstWebServiceClient.getPriceLists with them on a worker thread. Missing keys fall back to empty
 * strings and 0, and the request is still sent with those values.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * Fetches price lists in the background using the stored credentials. MainStartTaskRunnable
 * creates the task every 60 seconds.
 */
final class PriceListRefreshTask extends AsyncTask<Object, Void, Object>
{
	final MainActivity activity;

	PriceListRefreshTask(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) 
	{
		SharedPreferences preferences = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		String username = preferences.getString("Auth_Usuario", "");
		Integer accountId = preferences.getInt("Auth_Cuenta", 0);
		Integer clientId = preferences.getInt("Auth_Cliente", 0);
		String password = preferences.getString("Auth_Clave", "");

		// The result goes straight into activity.cachedPriceLists from the worker thread. The returned 1
		// carries no data.
		activity.cachedPriceLists = SstWebServiceClient.getPriceLists(username, password, clientId, accountId);
		
		return 1;
	}
	
	@Override
	protected final void onPostExecute(Object result) 
	{
		if(activity.cachedPriceLists != null) {
			Object o = activity.cachedPriceLists;
		}
	}
}
