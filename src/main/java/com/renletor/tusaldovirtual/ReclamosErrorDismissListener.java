/*
 * Does nothing on click, so the button on ReclamosQueryTask's communication-error alert only
 * closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ReclamosErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final ReclamosQueryTask task;

  ReclamosErrorDismissListener(ReclamosQueryTask task)
  {
    this.task = task;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
