/*
 * OK button of the error dialog that BalanceTask shows for an empty balance list. Clicking only
 * closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class EmptyResultDismissListener implements DialogInterface.OnClickListener {
    final BalanceTask owner;

    EmptyResultDismissListener(BalanceTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
