package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CancelDialogListener3 implements DialogInterface.OnClickListener {

	final ListaVentasFragment fragment;

	CancelDialogListener3(final ListaVentasFragment listaVentasFragment) {
		super();
		fragment = listaVentasFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {}

}
