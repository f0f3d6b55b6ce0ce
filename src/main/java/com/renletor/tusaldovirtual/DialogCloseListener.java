/*
 * Close button of the sale dialog: it dismisses the dialog stored on CuentaListFragment without
 * selling.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class DialogCloseListener
	implements View.OnClickListener
{
	
	final CuentaListFragment owner;
	
	DialogCloseListener(CuentaListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view)
	{
		owner.saldoDialog.dismiss();
	}
}
