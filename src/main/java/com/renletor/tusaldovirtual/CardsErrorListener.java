/*
 * Handles the OK button of the dialog reporting an empty card list; the click adds no action.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CardsErrorListener
implements android.content.DialogInterface.OnClickListener
{
final LoadCardsTask task;

CardsErrorListener(LoadCardsTask task)
{
  this.task = task;
}

@Override
public final void onClick(DialogInterface dialog, int which)
{
}
}
