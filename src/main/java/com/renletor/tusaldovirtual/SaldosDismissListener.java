/*
 * Dialog button handler holding a ConsultaSaldosFragment; its click does nothing, so pressing the
 * button only closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SaldosDismissListener
  implements DialogInterface.OnClickListener
{
  final ConsultaSaldosFragment fragment;

  SaldosDismissListener(ConsultaSaldosFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
