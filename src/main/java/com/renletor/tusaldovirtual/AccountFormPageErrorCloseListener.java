package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class AccountFormPageErrorCloseListener implements DialogInterface.OnClickListener {

	final ValidateFormClickListener listener;

	AccountFormPageErrorCloseListener(final ValidateFormClickListener validateFormClickListener) {
		super();
		listener = validateFormClickListener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {}

}
