/*
 * Handles the OK button of the dialog shown for an empty deposit reply; the click takes no action.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DepositErrorListener
implements android.content.DialogInterface.OnClickListener
{
final SubmitDepositTask task;

DepositErrorListener(SubmitDepositTask task)
{
  this.task = task;
}

@Override
public final void onClick(DialogInterface dialog, int which)
{
}
}
