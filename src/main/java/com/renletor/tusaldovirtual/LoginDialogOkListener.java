/*
 * Button handler for a LoginActivity dialog; onClick does nothing, so the press only closes the
 * dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginDialogOkListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginDialogOkListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
