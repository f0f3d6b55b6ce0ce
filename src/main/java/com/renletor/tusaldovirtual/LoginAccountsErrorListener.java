/*
 * OK-button handler for an accounts error alert on LoginActivity; onClick is empty, so the alert
 * just closes and the screen stays.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginAccountsErrorListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginAccountsErrorListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
