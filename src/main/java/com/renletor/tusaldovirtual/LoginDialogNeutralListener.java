package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginDialogNeutralListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginDialogNeutralListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
