/*
 * Continue handler for an update notice in LoginActivity. Through the editor it was given, it
 * removes the stored bank cards and accounts, then clears the password field. Last it starts two
 * AsyncTasks, the price-list load first and the product load second.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class UpdateNoticeContinueListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	final SharedPreferences.Editor editor;
	
	UpdateNoticeContinueListener(LoginActivity activity, SharedPreferences.Editor editor) {
		super();
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        editor.remove("Tarjetas_Bancarias");
        editor.remove("Cuentas_Bancarias");
        // The editor comes from the caller, so this commit also saves any other edits still
        // pending on it.
        editor.commit();
        
        activity.passwordField.getText().clear();
	    new PriceListLoadTask(activity).execute("");
	    new ProductsLoadTask(activity).execute("");
	}
}
