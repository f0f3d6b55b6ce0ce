package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

import com.tusaldovirtual.R;

final class RequestBalanceListener implements DialogInterface.OnClickListener
{		
	final MainActivity activity;

	RequestBalanceListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// Replaces both containers. Each replace is its own commit, so the two swaps are separate
		// transactions.

		TesoreriaFragment fragmentRequest = new TesoreriaFragment();
		activity.getFragmentManager().beginTransaction().replace(R.id.container, fragmentRequest).commit();

		SolicitarSaldoProductoFragment fragment = new SolicitarSaldoProductoFragment();
		activity.getFragmentManager().beginTransaction().replace(R.id.containerV, fragment).commit();
	}
}
