/*
 * Click handler for a MainActivity dialog button; onClick does nothing, so a press only closes the
 * dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class MainDialogCancelListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainDialogCancelListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
