/*
 * Dialog button handler that passes its DocumentSaleTask's fragment to
 * VenderDocumentoFragment.showPrintError; the button index is ignored.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class PrintClickListener
    implements android.content.DialogInterface.OnClickListener
{

    PrintClickListener(DocumentSaleTask task)
    {
        this.task = task;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        VenderDocumentoFragment.showPrintError(task.fragment);
    }

    final DocumentSaleTask task;
}
