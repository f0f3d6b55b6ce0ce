/*
 * Dialog click handler for a confirmation, built with the VentaSaldoClickListener that owns it;
 * its onClick only dismisses the clicked dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * "No" answer of the confirmation. Closes it and leaves the sale dialog open.
 */
final class VentaSaldoConfirmNoListener
	implements DialogInterface.OnClickListener
{

	final VentaSaldoClickListener owner;
	
	VentaSaldoConfirmNoListener(VentaSaldoClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
