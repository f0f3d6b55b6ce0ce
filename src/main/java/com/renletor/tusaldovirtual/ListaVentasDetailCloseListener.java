package com.renletor.tusaldovirtual;

import android.view.View;

final class ListaVentasDetailCloseListener implements View.OnClickListener {

	final SaleItemClickListener listener;

	ListaVentasDetailCloseListener(final SaleItemClickListener listener2) {
		super();
		listener = listener2;
	}

	@Override
	public final void onClick(final View v) {

		listener.fragment.detailDialog.dismiss();
	}

}
