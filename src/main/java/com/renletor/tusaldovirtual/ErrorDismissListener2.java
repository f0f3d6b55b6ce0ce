package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ErrorDismissListener2 implements DialogInterface.OnClickListener {

	final ModifySaleTask task;

	ErrorDismissListener2(final ModifySaleTask modifySaleTask) {
		super();
		task = modifySaleTask;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {}

}
