package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Yes handler for the deposit confirmation.
 */
final class DepositReportConfirmListener implements DialogInterface.OnClickListener {
    final DepositConfirmClickListener depositConfirmListener;

    DepositReportConfirmListener(DepositConfirmClickListener depositConfirmListener) {
        this.depositConfirmListener = depositConfirmListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Submits through the fragment held by the DepositConfirmClickListener that built the
        // dialog.
        DepositReportFragment.submitDeposit(depositConfirmListener.fragment);
    }
}
