/*
 * Close-button handler for the sales detail view; it dismisses the detailDialog of the fragment
 * held by the given SaleItemClickListener.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class ListaVentasDetailCloseListener implements View.OnClickListener {

	final SaleItemClickListener listener;

	ListaVentasDetailCloseListener(final SaleItemClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onClick(final View v) {

		listener.fragment.detailDialog.dismiss();
	}

}
