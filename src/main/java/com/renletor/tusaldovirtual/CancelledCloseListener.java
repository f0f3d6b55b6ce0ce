package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * "Volver" button of a cancelled or pending sale. The dialog dismisses itself and the user stays
 * on this screen.
 */
final class CancelledCloseListener implements DialogInterface.OnClickListener {

/**
 * Propiedad para almacenar la referencia de VenderPinFragment
 */
final VenderPinFragment fragment;

/**
 * Constructor
 * @param activity
 */
CancelledCloseListener(final VenderPinFragment activity) {
    fragment = activity;
}

public final void onClick(DialogInterface dialog, int id) {
		// Do nothing
} 
}
