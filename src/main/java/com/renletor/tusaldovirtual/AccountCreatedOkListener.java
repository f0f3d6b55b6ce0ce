/*
 * Button of the dialog shown after creation: it reloads the accounts by running a fresh
 * LoadAccountsTask for the owner of the AccountCreateTask that showed the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class AccountCreatedOkListener implements DialogInterface.OnClickListener {
    final AccountCreateTask owner;

    AccountCreatedOkListener(AccountCreateTask owner) {
        this.owner = owner;
    }

    /**
     * Builds a new LoadAccountsTask on every click, because an AsyncTask instance can execute only
     * once.
     */
    public final void onClick(DialogInterface dialog, int which) {
        new LoadAccountsTask(this.owner.owner, (byte)0).execute(new String[] { "" });
    }
}
