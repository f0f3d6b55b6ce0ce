/*
 * Volver button listener that DocumentSaleTask attaches to its annulled and pending sale dialogs.
 * It keeps that task and changes no state.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DocumentUnconfirmedBackListener
    implements android.content.DialogInterface.OnClickListener
{

    DocumentUnconfirmedBackListener(DocumentSaleTask task)
    {
        this.task = task;
    }

    /**
     * Empty on purpose. The button only dismisses the dialog.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final DocumentSaleTask task;
}
