/*
 * OK-button handler for a balance error alert on LoginActivity; onClick is empty, so the alert
 * just closes and the screen stays.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginBalanceErrorListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginBalanceErrorListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
