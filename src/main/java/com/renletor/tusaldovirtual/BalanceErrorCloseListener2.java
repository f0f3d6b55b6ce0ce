package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class BalanceErrorCloseListener2 implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de BalanceQueryTask3
     */
	final BalanceQueryTask3 queryTask;

    /**
     * Constructor
     * @param listener
     */
	BalanceErrorCloseListener2(final BalanceQueryTask3 listener) {
        queryTask = listener;
    }

    public final void onClick(DialogInterface dialog, int id) {
		// Do nothing
   } 
}
