package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Back button for voided or pending sales. Unlike CodeConfirmedBackListener, it neither calls the
 * fragment nor navigates.
 */
final class RechargeCloseListener implements DialogInterface.OnClickListener
{
    final CodeSaleTask task;
    
    RechargeCloseListener(CodeSaleTask task)
    {
        this.task = task;
    }
    
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
