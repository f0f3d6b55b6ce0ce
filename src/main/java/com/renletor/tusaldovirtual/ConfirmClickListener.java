/*
 * Sends a tap on the detail dialog's Confirmar button to the fragment's confirmation step as
 * action code 1 for the captured operation number.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final OperationItemClickListener owncontext;
	final String numope;
	
	ConfirmClickListener(OperationItemClickListener context, String operationNumber) {
		owncontext = context;
		numope = operationNumber;
	}
	

	@Override
	public final void onClick(View view) {
		owncontext.owner.confirmAction(1,numope,"confirmar");
		
	}
}
