/*
 * Dialog button handler tied to MainActivity; its onClick is empty, so a press just closes the
 * dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class MainDialogCloseListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainDialogCloseListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
