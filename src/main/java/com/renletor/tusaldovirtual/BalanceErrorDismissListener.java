package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// BalanceQueryTask4
final class BalanceErrorDismissListener implements DialogInterface.OnClickListener {
    final BalanceQueryTask4 task;
    BalanceErrorDismissListener(final BalanceQueryTask4 task) { this.task = task; }
    /**
     * Empty handler: OK only closes the error dialog.
     */
    public final void onClick(DialogInterface dialog, int which) { }
}
