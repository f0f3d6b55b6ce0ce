/*
 * Sends a tap on the detail dialog's Anular button to the fragment's confirmation step as action
 * code 2 for its captured operation number.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class AnnulClickListener implements View.OnClickListener {

	final OperationItemClickListener owncontext;
	final String numope;
	
	AnnulClickListener(OperationItemClickListener context, String operationNumber) {
		owncontext = context;
		numope = operationNumber;
	}
	

	@Override
	public final void onClick(View view) {
		owncontext.owner.confirmAction(2,numope,"anular");
		
	}
}
