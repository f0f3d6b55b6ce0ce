package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class LoginPromotionsErrorListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginPromotionsErrorListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
