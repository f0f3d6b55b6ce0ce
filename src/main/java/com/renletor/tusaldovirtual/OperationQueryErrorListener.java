/*
 * Handles the OK button of the communication error alert that OperationQueryTask shows. The alert
 * closes itself, and this handler adds nothing to that.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class OperationQueryErrorListener implements DialogInterface.OnClickListener {
    final OperationQueryTask task;

    OperationQueryErrorListener(OperationQueryTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
