package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class BalanceUpdateErrorListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	BalanceUpdateErrorListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
