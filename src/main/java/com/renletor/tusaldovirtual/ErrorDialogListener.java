package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ErrorDialogListener implements DialogInterface.OnClickListener {
	
	final AccountFormSubmitListener activity;
	
	ErrorDialogListener(AccountFormSubmitListener activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
