/*
 * OK-button handler holding a CodeSaleTask; its onClick body is empty, so a click runs no code.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SaleCloseListener implements DialogInterface.OnClickListener
{
    final CodeSaleTask task;
    
    SaleCloseListener(CodeSaleTask task)
    {
        this.task = task;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
