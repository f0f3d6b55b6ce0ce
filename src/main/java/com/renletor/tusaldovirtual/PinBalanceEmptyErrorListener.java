package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class PinBalanceEmptyErrorListener implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de PinBalanceTask
     */
	final PinBalanceTask queryTask;

    /**
     * Constructor
     * @param task
     */
	PinBalanceEmptyErrorListener(final PinBalanceTask task) {
        queryTask = task;
    }

    public final void onClick(DialogInterface dialog, int id) {
		// Do nothing
   } 
}
