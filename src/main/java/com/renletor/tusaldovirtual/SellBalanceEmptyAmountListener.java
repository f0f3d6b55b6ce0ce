/*
 * Click handler with an empty body for the empty-amount error. It holds the
 * SellBalanceAcceptListener that created it, and the framework closes the dialog by itself.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * OK button of the empty-amount error. Only the dialog closes, and the form keeps its input.
 */
final class SellBalanceEmptyAmountListener implements DialogInterface.OnClickListener {
    final SellBalanceAcceptListener acceptListener;
    
    SellBalanceEmptyAmountListener(SellBalanceAcceptListener acceptListener) {
        super();
        this.acceptListener = acceptListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
