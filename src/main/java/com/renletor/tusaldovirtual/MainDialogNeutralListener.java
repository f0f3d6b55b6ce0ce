package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class MainDialogNeutralListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainDialogNeutralListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
