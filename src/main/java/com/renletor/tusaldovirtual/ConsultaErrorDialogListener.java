package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Listener for an error dialog window
 */
final class ConsultaErrorDialogListener implements
		DialogInterface.OnClickListener {
	
	/**
	 * The task that shows the error dialog
	 */
	final private ConsultaVentasTask task;
	
	ConsultaErrorDialogListener(ConsultaVentasTask task) {
		this.task = task;
	}

	/**
	 * Does nothing; the button closes the dialog and leaves the query screen as it was.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
