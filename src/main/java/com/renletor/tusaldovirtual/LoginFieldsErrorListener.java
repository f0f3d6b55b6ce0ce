/*
 * OK-button handler for a field validation alert on LoginActivity; onClick is empty, so the alert
 * closes and the entered values stay.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginFieldsErrorListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginFieldsErrorListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
