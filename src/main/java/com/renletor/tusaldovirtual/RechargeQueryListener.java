package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Query button for pending sales. It makes the same showSalesQuery call as SaleQueryListener.
 */
final class RechargeQueryListener implements DialogInterface.OnClickListener
{
    final RechargeSubmitTask task;
    
    RechargeQueryListener(RechargeSubmitTask paramRechargeSubmitTask)
    {
        this.task = paramRechargeSubmitTask;
    }
    
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        VenderCodigoFragment.showSalesQuery(this.task.fragment);
    }
}
