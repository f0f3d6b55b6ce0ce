/*
 * OK button of BalanceTask's error dialog for a null or String balance result. Clicking only
 * closes it.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class NullResultDismissListener implements DialogInterface.OnClickListener {
    final BalanceTask owner;

    NullResultDismissListener(BalanceTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
