/*
 * Click handler for the balance error dialog's button; onClick does nothing, so pressing it only
 * closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class BalanceErrorDialogListener implements DialogInterface.OnClickListener {
	
	final BalanceLoadTask owner;
	
	BalanceErrorDialogListener(BalanceLoadTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
