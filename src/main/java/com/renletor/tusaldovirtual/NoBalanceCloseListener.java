package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class NoBalanceCloseListener implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de PinBalanceTask
     */
	final PinBalanceTask queryTask;

    /**
     * Constructor
     * @param task
     */
	NoBalanceCloseListener(final PinBalanceTask task) {
        queryTask = task;
    }

    public final void onClick(DialogInterface dialog, int id) {
		// Do nothing
   } 
}
