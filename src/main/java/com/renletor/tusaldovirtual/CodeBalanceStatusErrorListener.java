/*
 * Dialog button handler for VenderCodigoFragment with an empty click body.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Listener for a dismission dialog window
 */
final class CodeBalanceStatusErrorListener implements
		DialogInterface.OnClickListener {
	
	/**
	 * The reference to the fragment to which this listener belongs
	 */
	final VenderCodigoFragment fragment;

	/**
	 * Keeps the fragment, but onClick never reads it.
	 */
	CodeBalanceStatusErrorListener(VenderCodigoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Does nothing; pressing the button closes the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
