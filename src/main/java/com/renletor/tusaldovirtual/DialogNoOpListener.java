/*
 * Dialog button handler whose onClick does nothing. It only keeps the ValidateFormClickListener it
 * was built with, and the alert closes itself after the button press.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DialogNoOpListener implements DialogInterface.OnClickListener {

	final ValidateFormClickListener listener;

	DialogNoOpListener(final ValidateFormClickListener validateFormClickListener) {
		super();
		listener = validateFormClickListener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {}

}
