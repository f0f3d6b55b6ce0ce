package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * OK button of the missing-amount error dialog; the click only closes it.
 */
final class SolicitarSaldoEmptyAmountListener implements DialogInterface.OnClickListener {
    final SolicitarSaldoAcceptListener owner;

    SolicitarSaldoEmptyAmountListener(SolicitarSaldoAcceptListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
