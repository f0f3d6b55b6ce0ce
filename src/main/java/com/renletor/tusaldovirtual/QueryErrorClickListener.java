/*
 * Dialog button handler whose click passes the task's fragment to
 * VenderDocumentoFragment.showSalesQuery, like QueryClickListener; the button index is not
 * checked.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class QueryErrorClickListener
    implements android.content.DialogInterface.OnClickListener
{

    QueryErrorClickListener(DocumentSaleTask task)
    {
        this.task = task;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        VenderDocumentoFragment.showSalesQuery(task.fragment);
    }

    final DocumentSaleTask task;
}
