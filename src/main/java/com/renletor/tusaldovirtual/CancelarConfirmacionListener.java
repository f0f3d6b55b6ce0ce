/*
 * Handles the No button of the recharge confirmation dialog; onClick does nothing, so the dialog
 * only closes and no sale starts.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CancelarConfirmacionListener implements
        DialogInterface.OnClickListener {

	/**
	 * The listener of the click on the Confirmation button
	 */
    private final ConfirmarRecargaClickListener listener;

    CancelarConfirmacionListener(
            ConfirmarRecargaClickListener listener) {
        this.listener = listener;
    }

	@Override
	public final void onClick(DialogInterface dialog, int id) {
	       
    }
}
