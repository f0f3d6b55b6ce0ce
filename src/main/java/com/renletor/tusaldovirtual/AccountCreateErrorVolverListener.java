package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class AccountCreateErrorVolverListener
    implements android.content.DialogInterface.OnClickListener
{

    AccountCreateErrorVolverListener(AccountCreateTask accountcreatetask)
    {
        task = accountcreatetask;
    }

    /**
     * Empty on purpose. The button only dismisses the dialog.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final AccountCreateTask task;
}
