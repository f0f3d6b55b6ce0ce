/*
 * Positive button of the sale confirmation: it closes both dialogs, shows a wait dialog on the
 * list fragment and starts SellBalanceTask.
 */
package com.renletor.tusaldovirtual;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

final class ConfirmVentaListener
	implements DialogInterface.OnClickListener
{

	final VentaSaldoClickListener owner;
	
	ConfirmVentaListener(VentaSaldoClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		owner.owner.saldoDialog.dismiss();
		dialog.dismiss();
		CuentaListFragment target;
		Context dialogContext;
		// getActivity() returns null once the fragment is detached, so the fragment's saved
		// context then hosts the progress dialog.
		if (owner.owner.getActivity() != null)
		{
			target = owner.owner;
			dialogContext = owner.owner.getActivity();
		}
		else
		{
			target = owner.owner;
			dialogContext = owner.owner.context;
		}
		target.progressDialog = ProgressDialog.show(dialogContext, "Por favor espere", "", true,
				false);
		new SellBalanceTask(owner.owner, (byte) 0).execute(new String[] { "" });

	}
}
