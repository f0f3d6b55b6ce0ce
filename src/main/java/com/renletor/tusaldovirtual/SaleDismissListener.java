/*
 * Dialog button handler holding a VenderDocumentoFragment; its onClick body is empty, so a click
 * runs no code.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SaleDismissListener implements DialogInterface.OnClickListener
{
    final VenderDocumentoFragment fragment;
    
    SaleDismissListener(VenderDocumentoFragment fragment)
    {
        this.fragment = fragment;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
