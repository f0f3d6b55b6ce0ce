/*
 * Sends a tap on the detail dialog's Borrar button to the fragment's confirmation step as action
 * code 3 for the captured operation number.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

	final OperationItemClickListener owncontext;
	final String numope;
	
	DeleteClickListener(OperationItemClickListener context, String operationNumber) {
		owncontext = context;
		numope = operationNumber;
	}
	

	@Override
	public final void onClick(View view) {
		owncontext.owner.confirmAction(3,numope,"borrar");
		
	}
}
