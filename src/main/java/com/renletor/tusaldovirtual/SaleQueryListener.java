package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Lets the user query a sale whose reply never arrived, via access$1000 like
 * RechargeQueryListener.
 */
final class SaleQueryListener implements DialogInterface.OnClickListener
{
    final RechargeSubmitTask task;
    
    SaleQueryListener(RechargeSubmitTask paramRechargeSubmitTask)
    {
        this.task = paramRechargeSubmitTask;
    }
    
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        VenderCodigoFragment.access$1000(this.task.fragment);
    }
}
