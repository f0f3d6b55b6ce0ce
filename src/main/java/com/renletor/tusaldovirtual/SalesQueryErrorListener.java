/*
 * Handles the OK button of the communication error alert shown by SalesQueryTask. Its click
 * handler runs no code.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SalesQueryErrorListener implements DialogInterface.OnClickListener {
    final SalesQueryTask task;

    SalesQueryErrorListener(SalesQueryTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
