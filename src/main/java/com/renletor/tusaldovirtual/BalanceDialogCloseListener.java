package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class BalanceDialogCloseListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	BalanceDialogCloseListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
