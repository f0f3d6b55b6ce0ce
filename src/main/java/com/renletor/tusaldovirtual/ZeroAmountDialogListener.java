/*
 * OK button of the zero-amount error dialog. Its empty body only closes the dialog, so the user
 * can correct the amount.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ZeroAmountDialogListener implements DialogInterface.OnClickListener {
    final AcceptClickListener owner;

    ZeroAmountDialogListener(AcceptClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
