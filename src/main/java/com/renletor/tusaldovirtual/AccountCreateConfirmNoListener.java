/*
 * Empty click handler for a dialog raised by AccountFormSubmitListener; a press only closes the
 * dialog and starts nothing.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class AccountCreateConfirmNoListener implements DialogInterface.OnClickListener {
	
	final AccountFormSubmitListener owner;
	
	AccountCreateConfirmNoListener(AccountFormSubmitListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
