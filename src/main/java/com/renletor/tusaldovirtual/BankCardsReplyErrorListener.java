/*
 * Button handler for a DepositReportFragment dialog; the fragment reference is kept in a field,
 * but onClick ignores it.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Click handler that takes no action; closing the dialog is left to the dialog itself.
 */
final class BankCardsReplyErrorListener implements DialogInterface.OnClickListener
{
  final DepositReportFragment fragment;

  BankCardsReplyErrorListener(DepositReportFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
