package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class MainExitCancelListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainExitCancelListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
