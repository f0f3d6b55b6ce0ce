/*
 * Handler for the exit confirmation's negative button. It does nothing, since AlertDialog closes
 * itself when pressed.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener
{
	final ExitConfirmClickListener exitClick;

	ExitCancelListener(ExitConfirmClickListener exitClick)
	{
		this.exitClick = exitClick;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
	}
}
