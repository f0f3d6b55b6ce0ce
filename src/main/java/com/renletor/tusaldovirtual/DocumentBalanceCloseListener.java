/*
 * DocumentBalanceTask uses this on the OK button of the error dialog shown when the balance list
 * is empty; its click body is empty.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DocumentBalanceCloseListener implements DialogInterface.OnClickListener
{
    final DocumentBalanceTask task;
    
    DocumentBalanceCloseListener(DocumentBalanceTask task)
    {
        this.task = task;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
