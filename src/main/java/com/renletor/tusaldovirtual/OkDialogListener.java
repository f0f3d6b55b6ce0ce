/*
 * Dialog click listener bound to a SolicitarSaldoFragment. Its body is empty, so a click only
 * closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class OkDialogListener implements DialogInterface.OnClickListener {
    final SolicitarSaldoFragment owner;

    OkDialogListener(SolicitarSaldoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
