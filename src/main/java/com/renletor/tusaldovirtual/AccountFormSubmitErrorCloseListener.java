/*
 * Error-dialog button of AccountFormSubmitListener; it stores that listener as owner, which the
 * empty onClick does not touch.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * The button handler needs no action, because AlertDialog closes itself after the click.
 */
final class AccountFormSubmitErrorCloseListener implements DialogInterface.OnClickListener {
	final AccountFormSubmitListener owner;
	
	AccountFormSubmitErrorCloseListener(final AccountFormSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
	}
}
