package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * The button handler needs no action, because AlertDialog closes itself after the click.
 */
final class DialogNoOpListener2 implements DialogInterface.OnClickListener {
	final AccountFormSubmitListener owner;
	
	DialogNoOpListener2(final AccountFormSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
	}
}
