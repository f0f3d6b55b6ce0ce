package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class AccountCreatedOkListener implements DialogInterface.OnClickListener {
    final AccountCreateTask owner;

    AccountCreatedOkListener(AccountCreateTask paramAccountCreateTask) {
        this.owner = paramAccountCreateTask;
    }

    /**
     * Builds a new LoadAccountsTask on every click, because an AsyncTask instance can execute only
     * once.
     */
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        new LoadAccountsTask(this.owner.owner, (byte)0).execute(new String[] { "" });
    }
}
