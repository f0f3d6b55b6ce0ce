/*
 * Forwards a press to VenderCodigoFragment.showPrintError using the fragment of the CodeSaleTask
 * that created the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Print button for voided sales; pending sales replace it with CodeQueryClickListener. It makes the
 * same call as CodePrintClickListener.
 */
final class CodeUnconfirmedPrintListener implements DialogInterface.OnClickListener
{
    final CodeSaleTask task;
    
    CodeUnconfirmedPrintListener(CodeSaleTask task)
    {
        this.task = task;
    }
    
    /**
     * The dialog and the button index are not used.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        VenderCodigoFragment.showPrintError(this.task.fragment);
    }
}
