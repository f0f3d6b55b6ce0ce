/*
 * Dialog button handler for FetchDepositsTask; onClick is empty, so the button only closes the
 * dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
    final FetchDepositsTask owner;

    NoOpDialogListener(FetchDepositsTask owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int whichButton)
    {
    }
}
