/*
 * Dialog button listener bound to a ChangePasswordTask; onClick is empty, so a click adds nothing
 * to the dialog's default handling.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DismissDialogListener implements
		DialogInterface.OnClickListener {

	final ChangePasswordTask owner;

	DismissDialogListener(final ChangePasswordTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {

	}
}
