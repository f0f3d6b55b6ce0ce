package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Passes the button press to MainActivity.confirmarSalida and does nothing else. The framework
 * dismisses the dialog.
 */
final class UserDialogExitListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	UserDialogExitListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.confirmarSalida();
	}
}
