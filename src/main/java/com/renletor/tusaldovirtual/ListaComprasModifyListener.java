/*
 * Click listener for the purchase detail's modify button; it holds the OperationItemClickListener
 * it is given.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class ListaComprasModifyListener implements View.OnClickListener {

	final OperationItemClickListener owncontext;
	
	ListaComprasModifyListener(OperationItemClickListener context) {
		owncontext = context;
	}
	

	/**
	 * Does nothing, so the modify button has no action.
	 */
	@Override
	public final void onClick(View view) {
	}
}
