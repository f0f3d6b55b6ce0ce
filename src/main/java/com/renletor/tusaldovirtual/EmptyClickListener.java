package com.renletor.tusaldovirtual;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	final SaleItemClickListener listener;

	EmptyClickListener(final SaleItemClickListener listener2) {
		super();
		listener = listener2;
	}

	@Override
	public final void onClick(final View v) {}

}
