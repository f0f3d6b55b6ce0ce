/*
 * The dialog is reached through owncontext.owner.detailDialog, so that field must be set before
 * this button can be clicked.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

/**
 * Closes the detail dialog without running any action.
 */
final class ListaComprasDetailCloseListener implements View.OnClickListener {
	
	final OperationItemClickListener owncontext;
	
	ListaComprasDetailCloseListener(OperationItemClickListener context) {
		owncontext = context;
	}
	

	@Override
	public final void onClick(View view) {
		owncontext.owner.detailDialog.dismiss();
		
	}
}
