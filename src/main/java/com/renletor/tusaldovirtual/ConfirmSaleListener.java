/*
 * Asks the user to confirm the sale shown in the detail dialog. A click builds a yes/no alert: yes
 * passes action code 1 and the sale number to ConfirmActionListener, and no goes to
 * ListaVentasActionNoListener.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class ConfirmSaleListener implements View.OnClickListener {

	final SaleItemClickListener listener;
	final String saleId;

	ConfirmSaleListener(final SaleItemClickListener listener, final String saleId) {
		super();
		this.listener = listener;
		this.saleId = saleId;
	}

	@Override
	public final void onClick(final View v) {
		AlertDialog.Builder builder = null;
		// Code 1 selects confirmation. Because it is below 4, ConfirmActionListener runs the
		// server action task rather than opening the modify screens.
		final Integer actionCode = 1;
		// Falls back to the fragment's stored context when the fragment has no activity attached.
		if (listener.fragment.getActivity() != null) {
			builder = new AlertDialog.Builder(listener.fragment.getActivity());
		} else {
			builder = new AlertDialog.Builder(listener.fragment.context);
		}
		builder.setMessage("Est\ufffd seguro que quiere " + "confirmar" + " la venta seleccionada?").setTitle("Confirme");
		builder.setNegativeButton(R.string.no, new ListaVentasActionNoListener(listener.fragment));
		builder.setPositiveButton(R.string.si, new ConfirmActionListener(listener.fragment, actionCode, saleId));
		final AlertDialog alert = builder.create();
		alert.show();        
	}	

}
