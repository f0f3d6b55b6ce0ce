/*
 * Keeps a reference to the DepositConfirmClickListener that built it, but onClick changes no
 * state, so pressing the button has only the dialog's own dismiss effect.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * OK handler for the validation error dialog. The dialog closes and the entered values stay.
 */
final class DepositReportValidationErrorListener implements DialogInterface.OnClickListener {
    final DepositConfirmClickListener depositConfirmListener;

    DepositReportValidationErrorListener(DepositConfirmClickListener depositConfirmListener) {
        this.depositConfirmListener = depositConfirmListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do just continue cargando valores.
    }
}
