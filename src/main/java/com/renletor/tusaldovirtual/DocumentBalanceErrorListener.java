/*
 * DocumentBalanceTask uses this on the OK button of the error dialog shown after a null or String
 * reply; its click body is empty.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DocumentBalanceErrorListener implements DialogInterface.OnClickListener
{
    final DocumentBalanceTask task;
    
    DocumentBalanceErrorListener(DocumentBalanceTask task)
    {
        this.task = task;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
