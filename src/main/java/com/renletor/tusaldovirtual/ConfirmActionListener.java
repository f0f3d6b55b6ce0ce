/*
 * Runs the action the user confirmed on the sale held by the detail dialog. Codes 1 to 3 look up
 * the sale's transaction id in the cached sales string and start ListaVentasActionTask behind a
 * progress dialog. Higher codes instead save the sale and its product to preferences and switch
 * both containers to the balance-request screens.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.tusaldovirtual.R;

final class ConfirmActionListener implements DialogInterface.OnClickListener {

	final ListaVentasFragment fragment;
	final Integer actionCode;
	final String saleId;

	ConfirmActionListener(final ListaVentasFragment listaVentasFragment, final Integer actionCode, final String saleId) {
		super();

		fragment = listaVentasFragment;
		this.actionCode = actionCode;
		this.saleId = saleId;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {

		// The detail dialog must already exist, since SaleItemClickListener creates it before any
		// confirm button can be pressed.
		fragment.detailDialog.dismiss();
		// 1 confirms, 2 cancels and 3 deletes, as set by ConfirmSaleListener, CancelSaleListener
		// and DeleteSaleListener.
		if (actionCode < 4) {
			fragment.prefs = (fragment.getActivity() != null ? 
					fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE));

			final String strListVentas = fragment.prefs.getString("Consulta_Ventas_Tesoreria", "");
			final String[] listVentas = strListVentas.split(";;");
			// The fragment fields selectedAction and selectedTransactionId are what
			// ListaVentasActionTask is handed through the fragment, so both are set before the
			// task starts.
			fragment.selectedAction = actionCode;
			for (int i = 0; i < listVentas.length; i++) {
				// Records are written by RefreshSalesTask: field 0 is the operation number and
				// field 9 the transaction id. The empty piece left by an empty cache has length 1
				// and is skipped.
				final String[] invoice = listVentas[i].split("\ufffd");
				if (invoice.length > 1) {
					if (invoice[0].toString().equals(saleId)) {
						fragment.selectedTransactionId = invoice[9].toString();
					}
				}
			}
			if (fragment.selectedTransactionId != null) {
				// The progress dialog is indeterminate and not cancelable, so it stays up until
				// something dismisses fragment.progressDialog.
				fragment.progressDialog  = ProgressDialog.show((fragment.getActivity() != null ? 
						fragment.getActivity() : fragment.context), "Por favor espere", "",	true, false);
				new ListaVentasActionTask(fragment).execute(new String[]{""});
			}
		} else {
			fragment.prefs = (fragment.getActivity() != null ? 
					fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE));
			final SharedPreferences.Editor ed = fragment.prefs.edit();
			// commit() writes synchronously, so both values are stored before the fragment
			// transactions below are issued.
			ed.putString("Nro_Ope_Venta_Modif", saleId);
			ed.putString("SaldoSeleccionado", fragment.selectedBalance.toUpperCase());
			ed.commit();
			// The main container gets TesoreriaFragment and containerV gets
			// SolicitarSaldoFragment, each in its own transaction.
			Fragment newFragment = new TesoreriaFragment();
			FragmentManager fragmentManager = fragment.getFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.container, newFragment).commit();
			newFragment = new SolicitarSaldoFragment();
			fragmentManager = fragment.getFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.containerV, newFragment).commit();
		}
	}

}
