/*
 * Forwards a press to VenderCodigoFragment.showPrintError for the fragment of the task that built
 * the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Print button on the confirmed-sale dialog. It makes the same showPrintError call as
 * CodeUnconfirmedPrintListener.
 */
final class CodePrintClickListener implements DialogInterface.OnClickListener
{
    final CodeSaleTask task;
    
    CodePrintClickListener(CodeSaleTask task)
    {
        this.task = task;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        // Only the fragment is needed from the task; dialog and which are ignored.
        VenderCodigoFragment.showPrintError(this.task.fragment);
    }
}
