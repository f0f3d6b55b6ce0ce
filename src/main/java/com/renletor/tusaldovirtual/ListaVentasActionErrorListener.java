package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ListaVentasActionErrorListener implements DialogInterface.OnClickListener {

	final ModifySaleTask task;

	ListaVentasActionErrorListener(final ModifySaleTask modifySaleTask) {
		super();
		task = modifySaleTask;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {}

}
