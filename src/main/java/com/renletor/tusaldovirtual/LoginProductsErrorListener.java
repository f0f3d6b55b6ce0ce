package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginProductsErrorListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginProductsErrorListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
