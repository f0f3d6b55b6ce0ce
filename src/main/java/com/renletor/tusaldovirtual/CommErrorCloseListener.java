package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// RechargeTask
final class CommErrorCloseListener implements DialogInterface.OnClickListener {
    final RechargeTask task;
    CommErrorCloseListener(final RechargeTask task) { this.task = task; }
    /**
     * Empty handler: Cerrar only closes the error dialog.
     */
    public final void onClick(DialogInterface dialog, int which) { }
}
