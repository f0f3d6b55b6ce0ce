/*
 * Dialog button handler tied to LoginActivity; its onClick is empty, so a press just closes the
 * dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginDialogDismissListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginDialogDismissListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
