package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Button of the validation error dialog. The dialog dismisses itself and the user stays on the
 * form.
 */
final class ValidationErrorCloseListener implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de PinAcceptClickListener
     */
	final PinAcceptClickListener acceptClick;

    /**
     * Constructor
     * @param aClick
     */
	ValidationErrorCloseListener(final PinAcceptClickListener aClick) {
        acceptClick = aClick;
    }

    public final void onClick(DialogInterface dialog, int id) {
		// Do nothing
   } 
}
