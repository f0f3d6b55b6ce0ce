package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ListaComprasActionErrorListener implements
		DialogInterface.OnClickListener {

	final OperationRequestTask owncontext;

	ListaComprasActionErrorListener(OperationRequestTask contextOpreation) {
		owncontext = contextOpreation;
	}


	/**
	 * Empty; the alert closes itself when the button is pressed.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
