/*
 * Imprimir button listener that passes the task's fragment to the static
 * VenderDocumentoFragment.showPrintError. It stays on the dialog only for annulled sales, because
 * pending ones replace it with Consultar.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DocumentUnconfirmedPrintListener
    implements android.content.DialogInterface.OnClickListener
{

    DocumentUnconfirmedPrintListener(DocumentSaleTask task)
    {
        this.task = task;
    }

    /**
     * Prints the receipt for an annulled or pending sale.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        VenderDocumentoFragment.showPrintError(task.fragment);
    }

    final DocumentSaleTask task;
}
