/*
 * Positive button of the confirmation dialog. It passes the fragment that AcceptClickListener
 * checked and filled in to SolicitarSaldoFragment.startRequest.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final AcceptClickListener owner;

    ConfirmDialogListener(AcceptClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SolicitarSaldoFragment.startRequest(owner.owner);
    }
}
