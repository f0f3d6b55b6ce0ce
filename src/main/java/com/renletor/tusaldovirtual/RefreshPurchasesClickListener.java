package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class RefreshPurchasesClickListener implements DialogInterface.OnClickListener {

	final ListaComprasFragment owncontext;

	RefreshPurchasesClickListener(ListaComprasFragment context) {
		owncontext = context;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Runs after a successful action: the alert closes itself and RefreshPurchasesTask starts.
		new RefreshPurchasesTask(owncontext).execute("");
	}
}
