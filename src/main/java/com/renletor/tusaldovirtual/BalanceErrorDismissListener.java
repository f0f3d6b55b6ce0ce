/*
 * Button handler for an error dialog of RechargeBalanceTask; its click does nothing, so pressing
 * it only closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// RechargeBalanceTask
final class BalanceErrorDismissListener implements DialogInterface.OnClickListener {
    final RechargeBalanceTask task;
    BalanceErrorDismissListener(final RechargeBalanceTask task) { this.task = task; }
    public final void onClick(DialogInterface dialog, int which) { }
}
