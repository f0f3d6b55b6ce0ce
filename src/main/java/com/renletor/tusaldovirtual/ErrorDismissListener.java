/*
 * Does nothing on click, so the button on RefreshPurchasesTask's error alert only closes the
 * dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final RefreshPurchasesTask task;

  ErrorDismissListener(RefreshPurchasesTask task)
  {
    this.task = task;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
