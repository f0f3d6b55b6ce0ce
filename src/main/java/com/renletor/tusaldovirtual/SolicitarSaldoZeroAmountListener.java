package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * OK button of the zero-amount error dialog; the click only closes it.
 */
final class SolicitarSaldoZeroAmountListener implements DialogInterface.OnClickListener {
    final SolicitarSaldoAcceptListener owner;

    SolicitarSaldoZeroAmountListener(SolicitarSaldoAcceptListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
