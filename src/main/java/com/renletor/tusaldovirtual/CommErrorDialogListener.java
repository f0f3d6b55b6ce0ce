/*
 * Button handler for the communication-error alert from ConsultaTesoreriaTask; onClick is empty,
 * so the button only closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CommErrorDialogListener
    implements DialogInterface.OnClickListener
{
    final ConsultaTesoreriaTask owner;

    CommErrorDialogListener(ConsultaTesoreriaTask consultaventastask)
    {
        owner = consultaventastask;
    }

    public final void onClick(DialogInterface dialog, int whichButton)
    {
    }
}
