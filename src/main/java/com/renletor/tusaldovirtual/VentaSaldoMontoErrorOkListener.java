package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Closes the missing-amount error and leaves the sale dialog open for input.
 */
final class VentaSaldoMontoErrorOkListener
	implements DialogInterface.OnClickListener
{

	final VentaSaldoClickListener owner;
	
	VentaSaldoMontoErrorOkListener(VentaSaldoClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
