package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * "No" answer of the confirmation. Closes it and leaves the sale dialog open.
 */
final class DismissDialogListener2
	implements DialogInterface.OnClickListener
{

	final VentaSaldoClickListener owner;
	
	DismissDialogListener2(VentaSaldoClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
