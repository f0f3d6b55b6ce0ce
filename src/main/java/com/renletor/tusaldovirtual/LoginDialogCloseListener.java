/*
 * Click handler for a LoginActivity dialog button; onClick does nothing, so a press only closes
 * the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginDialogCloseListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginDialogCloseListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
