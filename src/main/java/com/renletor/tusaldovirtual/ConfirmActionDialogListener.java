/*
 * Acts on the confirmation dialog's button: closes the purchase detail dialog, then either
 * performs the chosen action or opens editing.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ConfirmActionDialogListener implements DialogInterface.OnClickListener {

	final ListaComprasFragment owncontext;
	final Integer action;
	final String operationNumber;
	
	ConfirmActionDialogListener(ListaComprasFragment context,Integer action,String operationNumber) {
		owncontext = context;
		this.action = action;
		this.operationNumber = operationNumber;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissing first closes the purchase detail in both branches.
		owncontext.detailDialog.dismiss();
		// Codes 1 to 3 (confirm, annul and delete, as sent by the detail buttons) are executed;
		// any code of 4 or more goes to editing.
		if(action.intValue() < 4) {
			owncontext.executeOperation(action,operationNumber);	
		}
		else {
			// Navegar a opcion en TesoreriaFragment para edicion de factura
			owncontext.editOperation(operationNumber);
		}
		
	}
}
