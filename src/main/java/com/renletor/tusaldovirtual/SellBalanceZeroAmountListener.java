/*
 * Click handler with an empty body for the zero-amount error. The AlertDialog button dismisses the
 * dialog unaided, so nothing in the held SellBalanceAcceptListener changes.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * OK button of the zero-amount error. Only the dialog closes and nothing is sold.
 */
final class SellBalanceZeroAmountListener
	implements android.content.DialogInterface.OnClickListener
{
	final SellBalanceAcceptListener acceptListener;

	SellBalanceZeroAmountListener(SellBalanceAcceptListener acceptListener)
	{
		super();
		this.acceptListener = acceptListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
