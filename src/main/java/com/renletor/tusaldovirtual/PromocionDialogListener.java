/*
 * Handles the close button of the full-text promotion dialog; onClick is empty, so pressing the
 * button only closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class PromocionDialogListener implements DialogInterface.OnClickListener {
	final PromocionItemClickListener parent;
	
	PromocionDialogListener(final PromocionItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
	}
}
