package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * "No" button of the sale confirmation. The dialog closes and no sale task starts.
 */
final class ConfirmCancelDialogListener implements DialogInterface.OnClickListener {
    final SellBalanceAcceptListener acceptListener;
    ConfirmCancelDialogListener(SellBalanceAcceptListener sellbalanceacceptlistener) {
        super();
        acceptListener = sellbalanceacceptlistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
