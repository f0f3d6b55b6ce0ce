/*
 * OK button of the missing-amount error dialog. Its empty body only closes the dialog and leaves
 * montoView as typed.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class EmptyAmountDialogListener implements DialogInterface.OnClickListener {
    final AcceptClickListener owner;

    EmptyAmountDialogListener(AcceptClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
