package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Handles OK on the communication-error dialog; the dialog dismisses itself, so onClick does
 * nothing.
 */
final class CtaCtePendErrorListener implements DialogInterface.OnClickListener {

    /**
     * Tarea
     */
    final CtaCtePendSearchTask task;

    /**
     * Constructor por defecto
     *
     * @param task
     */
    CtaCtePendErrorListener(CtaCtePendSearchTask task) {
        this.task = task;
    }

    /**
     * Método llamado al presionar Aceptar.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
