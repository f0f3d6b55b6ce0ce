package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class BalanceErrorCloseListener2 implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de PinBalanceTask
     */
	final PinBalanceTask queryTask;

    /**
     * Constructor
     * @param task
     */
	BalanceErrorCloseListener2(final PinBalanceTask task) {
        queryTask = task;
    }

    public final void onClick(DialogInterface dialog, int id) {
		// Do nothing
   } 
}
