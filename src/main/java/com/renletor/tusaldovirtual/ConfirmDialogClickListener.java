/*
 * When the user presses the positive button of the confirmation dialog, runs the deposit
 * submission on the fragment held by the confirming listener; the button value is ignored.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final DepositConfirmClickListener depositConfirmListener;

    ConfirmDialogClickListener(DepositConfirmClickListener depositConfirmListener) {
        this.depositConfirmListener = depositConfirmListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DepositReportFragment.submitDeposit(depositConfirmListener.fragment);
    }
}
