/*
 * Does nothing on click, so the button on SaldosQueryTask's empty-balance alert only closes the
 * dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SaldosErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final SaldosQueryTask task;

  SaldosErrorDismissListener(SaldosQueryTask task)
  {
    this.task = task;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
