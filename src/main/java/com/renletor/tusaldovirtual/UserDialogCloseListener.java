package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Click handler with an empty body. Pressing its button only closes the dialog, and nothing in
 * MainActivity changes.
 */
final class UserDialogCloseListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	UserDialogCloseListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
