package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Button handler for an ActualizarFragment dialog; the click only closes it.
 */
final class ActualizarDialogListener implements DialogInterface.OnClickListener {
    final ActualizarFragment owner;

    ActualizarDialogListener(ActualizarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
