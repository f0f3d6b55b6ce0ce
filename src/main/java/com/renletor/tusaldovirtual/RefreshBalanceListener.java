package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RefreshBalanceListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	RefreshBalanceListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		activity.clearSession();

		// Reloads the stored credentials after clearSession. Missing keys fall back to "" and 0,
		// and refreshBalances still runs with those values.
		SharedPreferences preferences = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", 
				Context.MODE_PRIVATE);
		activity.username = preferences.getString("Auth_Usuario", "");
		activity.accountId = preferences.getInt("Auth_Cuenta", 0);
		activity.clientId = preferences.getInt("Auth_Cliente", 0);
		activity.password = preferences.getString("Auth_Clave", "");
		activity.refreshBalances();
	}

}
