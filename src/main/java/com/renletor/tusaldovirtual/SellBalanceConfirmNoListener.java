package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * "No" button of the sale confirmation. The dialog closes and no sale task starts.
 */
final class SellBalanceConfirmNoListener implements DialogInterface.OnClickListener {
    final SellBalanceAcceptListener acceptListener;
    SellBalanceConfirmNoListener(SellBalanceAcceptListener acceptListener) {
        super();
        this.acceptListener = acceptListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
