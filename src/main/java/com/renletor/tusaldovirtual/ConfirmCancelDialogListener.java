/*
 * Listener for the No button of the sale confirmation dialog; its click does nothing, so the
 * dialog just closes and no sale starts.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ConfirmCancelDialogListener implements DialogInterface.OnClickListener {
    final SellBalanceAcceptListener acceptListener;
    ConfirmCancelDialogListener(SellBalanceAcceptListener acceptListener) {
        super();
        this.acceptListener = acceptListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
