/*
 * Handler for declining the deposit confirmation. It is constructed with the
 * DepositConfirmClickListener it belongs to and keeps it in a field, and a click leaves every form
 * value and preference untouched.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * No handler for the deposit confirmation. Nothing is submitted and the form keeps its values.
 */
final class DepositReportConfirmNoListener implements DialogInterface.OnClickListener {
    final DepositConfirmClickListener depositConfirmListener;

    DepositReportConfirmNoListener(DepositConfirmClickListener depositConfirmListener) {
        this.depositConfirmListener = depositConfirmListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do just continue cargando valores.
    }
}
