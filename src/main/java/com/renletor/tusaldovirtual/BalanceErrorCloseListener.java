package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Button of the balance error dialog for a single product. The dialog dismisses itself, so no
 * action is needed.
 */
final class BalanceErrorCloseListener implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de VenderPinFragment
     */
	final VenderPinFragment fragment;

    /**
     * Constructor
     * @param activity
     */
    BalanceErrorCloseListener(final VenderPinFragment activity) {
        fragment = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
   		// Do nothing
      } 
}
