package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CancelClickListener2
    implements android.content.DialogInterface.OnClickListener
{

    CancelClickListener2(AccountCreateTask accountcreatetask)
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
