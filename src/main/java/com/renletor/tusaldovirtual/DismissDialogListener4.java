package com.renletor.tusaldovirtual;

import android.view.View;

final class DismissDialogListener4 implements View.OnClickListener {

	final SaleItemClickListener listener;

	DismissDialogListener4(final SaleItemClickListener listener2) {
		super();
		listener = listener2;
	}

	@Override
	public final void onClick(final View v) {

		listener.fragment.detailDialog.dismiss();
	}

}
