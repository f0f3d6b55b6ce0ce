package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class RefreshPurchasesErrorListener
  implements DialogInterface.OnClickListener
{
  final RefreshPurchasesTask task;

  RefreshPurchasesErrorListener(RefreshPurchasesTask task)
  {
    this.task = task;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
