/*
 * Negative-button handler for the purchase action question built by
 * ListaComprasFragment.confirmAction; no action is sent when it is chosen.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ListaComprasActionNoListener implements DialogInterface.OnClickListener {

	final ListaComprasFragment owncontext;
	
	
	ListaComprasActionNoListener(ListaComprasFragment context) {
		owncontext = context;
	}
	

	/**
	 * Empty; the alert closes itself on the button and the detail dialog stays open.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
