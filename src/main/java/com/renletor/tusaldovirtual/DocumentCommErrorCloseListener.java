package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DocumentCommErrorCloseListener
    implements android.content.DialogInterface.OnClickListener
{

    DocumentCommErrorCloseListener(DocumentSaleTask task)
    {
        this.task = task;
    }

    /**
     * Empty on purpose. Closing only dismisses the error dialog.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final DocumentSaleTask task;
}
