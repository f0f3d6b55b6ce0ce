/*
 * Volver button of the cancelled or pending sale dialog; its click does nothing, so the dialog
 * just closes.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// RechargeTask
final class ResultDismissListener implements DialogInterface.OnClickListener {
    final RechargeTask task;
    ResultDismissListener(final RechargeTask task) { this.task = task; }
    public final void onClick(DialogInterface dialog, int which) { }
}
