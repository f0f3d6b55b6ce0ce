/*
 * Button handler for DepositQueryTask's communication error alert; its empty body leaves the form
 * as it was once the dialog closes.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final DepositQueryTask owner;

    ErrorDialogClickListener(final DepositQueryTask task) {
        this.owner = task;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
