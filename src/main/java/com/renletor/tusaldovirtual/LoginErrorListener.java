package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginErrorListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginErrorListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
