/*
 * Dialog button handler that starts a new RefreshSalesTask to reload the sales list. Completing
 * that task dismisses fragment.progressDialog, so one must already be set on the fragment.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ReloadSalesListener implements DialogInterface.OnClickListener {

	final ListaVentasFragment fragment;

	ReloadSalesListener(final ListaVentasFragment listaVentasFragment) {
		super();
		fragment = listaVentasFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {

		new RefreshSalesTask(fragment).execute(new String[]{""});

	}

}
