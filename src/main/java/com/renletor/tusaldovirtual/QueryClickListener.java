/*
 * Dialog button handler that opens the sales query by passing its DocumentSaleTask's fragment to
 * VenderDocumentoFragment.showSalesQuery.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class QueryClickListener
    implements android.content.DialogInterface.OnClickListener
{

    QueryClickListener(DocumentSaleTask task)
    {
        this.task = task;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        VenderDocumentoFragment.showSalesQuery(task.fragment);
    }

    final DocumentSaleTask task;
}
