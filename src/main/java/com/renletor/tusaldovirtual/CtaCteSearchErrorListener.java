package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Handles OK on the communication-error dialog; the dialog dismisses itself, so onClick does
 * nothing.
 */
final class CtaCteSearchErrorListener implements DialogInterface.OnClickListener {

	/**
	 * Tarea asociada
	 */
	final CtaCteSearchTask task;

	/**
	 * Constructor por defecto
	 * 
	 * @param task
	 *            Tarea asociada
	 */
	CtaCteSearchErrorListener(CtaCteSearchTask task) {
		this.task = task;
	}

	/**
	 * Método llamado al presionar Aceptar.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
