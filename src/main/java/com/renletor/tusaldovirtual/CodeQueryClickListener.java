/*
 * Delegates the click to VenderCodigoFragment.showSalesQuery, passing the fragment of the
 * CodeSaleTask that built the dialog; dialog and which are ignored.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Query button for pending sales. It makes the same showSalesQuery call as SaleQueryListener.
 */
final class CodeQueryClickListener implements DialogInterface.OnClickListener
{
    final CodeSaleTask task;
    
    CodeQueryClickListener(CodeSaleTask task)
    {
        this.task = task;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        VenderCodigoFragment.showSalesQuery(this.task.fragment);
    }
}
