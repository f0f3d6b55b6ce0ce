package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginDialogIgnoreListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginDialogIgnoreListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
