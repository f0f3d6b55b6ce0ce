package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * "no" button of the sale confirmation. The dialog dismisses itself and no sale is sent.
 */
final class SaleCancelListener implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de PinAcceptClickListener
     */
	final PinAcceptClickListener acceptClick;

    /**
     * Constructor
     * @param aClick
     */
	SaleCancelListener(final PinAcceptClickListener aClick) {
        acceptClick = aClick;
    }

    public final void onClick(DialogInterface dialog, int id) {
		// Do nothing
   } 
}
