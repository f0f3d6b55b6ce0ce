/*
 * Dialog button listener whose onClick does nothing, so pressing the button only closes the
 * dialog, as AlertDialog buttons do by default.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DepositDialogCloseListener implements DialogInterface.OnClickListener {
    final DepositReportFragment depositFragment;

    DepositDialogCloseListener(DepositReportFragment depositBankFragment) {
        depositFragment = depositBankFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nada que hacer aca.
    }
}
