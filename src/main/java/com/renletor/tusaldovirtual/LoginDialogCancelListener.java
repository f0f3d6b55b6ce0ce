package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginDialogCancelListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginDialogCancelListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
