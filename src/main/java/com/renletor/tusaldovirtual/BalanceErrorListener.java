package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Handles OK on the empty-list error dialog. It only closes the dialog and retries nothing.
 */
final class BalanceErrorListener implements DialogInterface.OnClickListener {
    final BalanceQueryTask2 task;

    BalanceErrorListener(BalanceQueryTask2 paramBalanceQueryTask2) {
        this.task = paramBalanceQueryTask2;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
