package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Button handler for an AccountFormFragment dialog; the click only closes it.
 */
final class ActualizarDialogListener implements DialogInterface.OnClickListener {
    final AccountFormFragment owner;

    ActualizarDialogListener(AccountFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
