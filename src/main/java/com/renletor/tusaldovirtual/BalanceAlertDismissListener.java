/*
 * Button handler for a dialog raised by RechargeBalanceTask; its click does nothing, so pressing
 * it only closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// RechargeBalanceTask
final class BalanceAlertDismissListener implements DialogInterface.OnClickListener {
    final RechargeBalanceTask task;
    BalanceAlertDismissListener(final RechargeBalanceTask task) { this.task = task;}
    public final void onClick(DialogInterface dialog, int which) { }
}
