/*
 * Dialog button handler that keeps a reference to a DocumentSaleTask; its onClick body is empty
 * and takes no action.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CloseClickListener
    implements android.content.DialogInterface.OnClickListener
{

    CloseClickListener(DocumentSaleTask task)
    {
        this.task = task;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final DocumentSaleTask task;
}
