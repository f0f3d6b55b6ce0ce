package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ResultDialogOkListener implements DialogInterface.OnClickListener {

	final ListaComprasFragment owncontext;

	ResultDialogOkListener(ListaComprasFragment context) {
		owncontext = context;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Runs after a successful action: the alert closes itself and RefreshPurchasesTask starts.
		new RefreshPurchasesTask(owncontext).execute("");
	}
}
