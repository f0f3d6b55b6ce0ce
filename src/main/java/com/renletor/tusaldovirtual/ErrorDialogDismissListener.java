/*
 * Click handler for the balance error dialog's OK button. It does nothing, and AlertDialog closes
 * itself on the press.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ErrorDialogDismissListener implements DialogInterface.OnClickListener 
{
	final LoadBalanceTask task;

	ErrorDialogDismissListener(LoadBalanceTask task)
	{
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
