package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class MainDialogOkListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainDialogOkListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
