package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Close button on the communication-error dialog. It only dismisses the dialog and leaves the form
 * untouched.
 */
final class CodeCommErrorCloseListener implements DialogInterface.OnClickListener
{
    final CodeSaleTask task;
    
    CodeCommErrorCloseListener(CodeSaleTask task)
    {
        this.task = task;
    }
    
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
