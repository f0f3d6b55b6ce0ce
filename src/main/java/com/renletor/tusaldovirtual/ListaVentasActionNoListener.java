/*
 * Negative-button handler for a sales list action question; its onClick is empty, so choosing it
 * only closes the alert and sends nothing.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ListaVentasActionNoListener implements DialogInterface.OnClickListener {

	final ListaVentasFragment fragment;

	ListaVentasActionNoListener(final ListaVentasFragment listaVentasFragment) {
		super();
		fragment = listaVentasFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {}

}
