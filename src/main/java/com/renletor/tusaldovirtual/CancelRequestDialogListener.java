/*
 * Negative button of the confirmation dialog. Its empty body just lets the dialog close, so no
 * request is started.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CancelRequestDialogListener implements DialogInterface.OnClickListener {
    final AcceptClickListener owner;

    CancelRequestDialogListener(AcceptClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
