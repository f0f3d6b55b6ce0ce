package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class AceptarErrorListener implements
        DialogInterface.OnClickListener {

	/**
	 * The listener of the click on the Confirmation button
	 */
    private final ConfirmarRecargaClickListener listener;

    AceptarErrorListener(ConfirmarRecargaClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing; closing the error dialog leaves the entered values so they can be corrected.
     */
    @Override
	public final void onClick(DialogInterface dialog, int id) {
    	return;
    }
}
