/*
 * Print button of the cancelled-sale dialog; it calls VenderRecargaFragment.showPrintError with
 * the task's fragment rather than printing anything here.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// RechargeTask
final class PrintPendingListener implements DialogInterface.OnClickListener {
    final RechargeTask task;
    PrintPendingListener(final RechargeTask task) { this.task = task; }
    public final void onClick(DialogInterface dialog, int which) {
        VenderRecargaFragment.showPrintError(task.fragment);
    }
}
