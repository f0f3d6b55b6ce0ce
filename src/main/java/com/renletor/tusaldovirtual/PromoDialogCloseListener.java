package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Close button of the promotion dialog. The dialog dismisses itself, so nothing else is done.
 */
final class PromoDialogCloseListener implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de PromoClickListener
     */
	final PromoClickListener promoClick;

    /**
     * Constructor
     * @param pClick
     */
	PromoDialogCloseListener(final PromoClickListener pClick) {
        promoClick = pClick;
    }

	public final void onClick(DialogInterface dialog, int id) {
		// Do nothing
   } 
  }
