/*
 * Dialog button handler that copies the stored credentials into MainActivity's usuario, cuenta,
 * cliente and clave fields, then calls consultarSaldo. All four fields are set before that call
 * runs.
 */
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
		// Reloads the stored credentials. Missing keys fall back to "" and 0, and consultarSaldo
		// still runs with those values.
		SharedPreferences preferences = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", 
				Context.MODE_PRIVATE);
		activity.usuario = preferences.getString("Auth_Usuario", "");
		activity.cuenta = preferences.getInt("Auth_Cuenta", 0);
		activity.cliente = preferences.getInt("Auth_Cliente", 0);
		activity.clave = preferences.getString("Auth_Clave", "");
		activity.consultarSaldo();
	}

}
