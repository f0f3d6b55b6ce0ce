/*
 * Dialog button handler tied to a CodeBalanceTask; its click body is empty, so clicking runs no
 * code.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class BalanceErrorListener implements DialogInterface.OnClickListener {
    final CodeBalanceTask task;

    BalanceErrorListener(CodeBalanceTask task) {
        this.task = task;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
