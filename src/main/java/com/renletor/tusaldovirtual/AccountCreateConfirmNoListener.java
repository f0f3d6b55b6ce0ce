package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class AccountCreateConfirmNoListener implements DialogInterface.OnClickListener {
	
	final AccountFormSubmitListener activity;
	
	AccountCreateConfirmNoListener(AccountFormSubmitListener activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
