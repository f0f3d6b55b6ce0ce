package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Button handler with no action. Clicking closes the dialog and changes nothing else.
 */
final class DocumentBalanceStatusErrorListener implements DialogInterface.OnClickListener
{
    final VenderDocumentoFragment fragment;
    
    DocumentBalanceStatusErrorListener(VenderDocumentoFragment fragment)
    {
        this.fragment = fragment;
    }
    
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
