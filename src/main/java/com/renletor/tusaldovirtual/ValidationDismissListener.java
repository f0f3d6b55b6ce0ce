/*
 * Does nothing on click, so the OK button on AceptarClickListener's validation alert only closes
 * it, leaving the form open.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ValidationDismissListener
  implements DialogInterface.OnClickListener
{
  final AceptarClickListener listener;

  ValidationDismissListener(AceptarClickListener listener)
  {
    this.listener = listener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
