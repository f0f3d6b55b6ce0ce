/*
 * Negative-button handler holding a CodeBalanceTask; its onClick body is empty, so a click runs no
 * code.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class BalanceErrorNegativeListener implements DialogInterface.OnClickListener
{
    final CodeBalanceTask task;
    
    BalanceErrorNegativeListener(CodeBalanceTask task)
    {
        this.task = task;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
