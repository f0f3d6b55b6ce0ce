package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Lets the user query a sale whose reply never arrived, via showSalesQuery like
 * CodeQueryClickListener.
 */
final class SaleQueryListener implements DialogInterface.OnClickListener
{
    final CodeSaleTask task;
    
    SaleQueryListener(CodeSaleTask task)
    {
        this.task = task;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        VenderCodigoFragment.showSalesQuery(this.task.fragment);
    }
}
