package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Handles OK on the validation dialog; the dialog dismisses itself and the form stays as entered.
 */
final class CtaCtePendValidationListener implements DialogInterface.OnClickListener {

    /**
     * Listener
     */
    final CtaCtePendAcceptListener listener;

    /**
     * Constructor por defecto
     *
     * @param listener Listener
     */
    CtaCtePendValidationListener(CtaCtePendAcceptListener listener) {
        this.listener = listener;
    }

    /**
     * Método llamado al presionar Aceptar.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
