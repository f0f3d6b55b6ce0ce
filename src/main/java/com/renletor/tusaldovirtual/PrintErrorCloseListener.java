package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Button of the print error dialog. The dialog dismisses itself and nothing else changes.
 */
final class PrintErrorCloseListener implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de VenderPinFragment
     */
	final VenderPinFragment fragment;

    /**
     * Constructor
     * @param activity
     */
	PrintErrorCloseListener(final VenderPinFragment activity) {
        fragment = activity;
    }

	public final void onClick(DialogInterface dialog, int id) {
		// Do nothing
   } 
}
