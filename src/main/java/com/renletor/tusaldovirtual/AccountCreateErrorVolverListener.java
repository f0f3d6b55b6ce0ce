/*
 * Button handler for a dialog of AccountCreateTask; it holds the task that built the dialog, but
 * onClick leaves that reference untouched.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class AccountCreateErrorVolverListener
    implements android.content.DialogInterface.OnClickListener
{

    AccountCreateErrorVolverListener(AccountCreateTask task)
    {
        this.task = task;
    }

    /**
     * Empty on purpose. The button only dismisses the dialog.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    }

    final AccountCreateTask task;
}
