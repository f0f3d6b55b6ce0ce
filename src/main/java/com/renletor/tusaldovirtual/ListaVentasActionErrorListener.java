/*
 * OK-button handler for the communication error alert in ListaVentasActionTask; its onClick is
 * empty, so the alert just closes.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ListaVentasActionErrorListener implements DialogInterface.OnClickListener {

	final ListaVentasActionTask task;

	ListaVentasActionErrorListener(final ListaVentasActionTask modifySaleTask) {
		super();
		task = modifySaleTask;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {}

}
