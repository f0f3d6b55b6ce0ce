/*
 * Handles the OK button of the dialog reporting an empty bank account list; the click takes no
 * further action.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class BankAccountsErrorListener
implements android.content.DialogInterface.OnClickListener
{
final LoadBankAccountsTask task;

BankAccountsErrorListener(LoadBankAccountsTask task)
{
  this.task = task;
}

@Override
public final void onClick(DialogInterface dialog, int which)
{
}
}
