/*
 * Button handler for a validation error dialog, created with the ConsultarClickListener it keeps
 * in a private field. The body is empty, so the query form and its input stay as they were.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Listener for an error dialog window
 */
 final class TesoreriaInfoValidationListener implements
		DialogInterface.OnClickListener {
	
	/**
	 * The listener of the click on the Aceptar button
	 */
	final private ConsultarClickListener listener;
	
	TesoreriaInfoValidationListener(ConsultarClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing; pressing the button closes the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
