package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * "Yes" on the confirmation dialog starts sending the balance request through the fragment.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final SolicitarSaldoAcceptListener owner;

    ConfirmDialogListener(SolicitarSaldoAcceptListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SolicitarSaldoFragment.startRequest(owner.owner);
    }
}
