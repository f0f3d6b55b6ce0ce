package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Close button on the communication-error dialog. It only dismisses the dialog and leaves the form
 * untouched.
 */
final class SaleCloseListener implements DialogInterface.OnClickListener
{
    final RechargeSubmitTask task;
    
    SaleCloseListener(RechargeSubmitTask paramRechargeSubmitTask)
    {
        this.task = paramRechargeSubmitTask;
    }
    
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
