package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * Fetches price lists in the background using the stored credentials. The constructor is private,
 * so only code in this class can create the task.
 */
final class VirtualBalanceLoadTask extends AsyncTask<Object, Void, Object>
{
	final MainActivity activity;

	private VirtualBalanceLoadTask(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) 
	{
		SstWebServiceClient client = new SstWebServiceClient();
		
		SharedPreferences preferences = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		String username = preferences.getString("Auth_Usuario", "");
		Integer accountId = preferences.getInt("Auth_Cuenta", 0);
		Integer clientId = preferences.getInt("Auth_Cliente", 0);
		String password = preferences.getString("Auth_Clave", "");

		// The result goes straight into activity.priceLists from the worker thread. The returned 1
		// carries no data.
		activity.priceLists = client.getPriceLists(username, password, clientId, accountId);
		
		return 1;
	}
	
	@Override
	protected final void onPostExecute(Object result) 
	{
		if(activity.priceLists != null) {
			Object o = activity.priceLists;
		}
	}
}
