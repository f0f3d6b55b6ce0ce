/*
 * Handles the OK button of the communication-error alert raised by OperationRequestTask; the click
 * adds no work beyond the alert closing.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements
		DialogInterface.OnClickListener {

	final OperationRequestTask owncontext;

	ErrorDialogOkListener(OperationRequestTask contextOpreation) {
		owncontext = contextOpreation;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
