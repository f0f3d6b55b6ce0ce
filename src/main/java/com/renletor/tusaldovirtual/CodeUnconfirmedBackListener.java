/*
 * Holds the CodeSaleTask whose dialog it serves; onClick is empty, so a press just lets
 * AlertDialog dismiss itself.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Back button for voided or pending sales. Unlike CodeConfirmedBackListener, it neither calls the
 * fragment nor navigates.
 */
final class CodeUnconfirmedBackListener implements DialogInterface.OnClickListener
{
    final CodeSaleTask task;
    
    CodeUnconfirmedBackListener(CodeSaleTask task)
    {
        this.task = task;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
