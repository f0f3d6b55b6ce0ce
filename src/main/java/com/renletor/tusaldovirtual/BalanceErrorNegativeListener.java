package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Handles OK on the failed-call error dialog. It only closes the dialog, with no retry.
 */
final class BalanceErrorNegativeListener implements DialogInterface.OnClickListener
{
    final BalanceQueryTask2 task;
    
    BalanceErrorNegativeListener(BalanceQueryTask2 paramBalanceQueryTask2)
    {
        this.task = paramBalanceQueryTask2;
    }
    
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
