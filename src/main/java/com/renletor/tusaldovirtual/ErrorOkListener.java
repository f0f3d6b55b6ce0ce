/*
 * Dismisses only the missing-amount alert, so the sale dialog underneath stays open for an amount
 * to be entered.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ErrorOkListener
	implements DialogInterface.OnClickListener
{

	final VentaSaldoClickListener owner;
	
	ErrorOkListener(VentaSaldoClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
