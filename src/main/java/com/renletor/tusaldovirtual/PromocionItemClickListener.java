/*
 * Shows a promotion's text when an item of the fragment's grid is tapped. The item string in
 * gridItems is split on ";;" into name, summary and full text. The full text is shown if present,
 * else the summary, else nothing. A progress dialog is stored in the fragment during this work and
 * dismissed at the end.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class PromocionItemClickListener implements AdapterView.OnItemClickListener {
	final InicioFragment fragment;
	
	PromocionItemClickListener(final InicioFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		// Kept in the fragment's loadingDialog field; it is shown and dismissed within this one
		// call.
		this.fragment.loadingDialog = ProgressDialog.show(this.fragment.getActivity(), "Por favor espere", "", true, false);
		
		String itemTexto = this.fragment.gridItems[position];
		// For "A;;B;;C" the dialog shows C, for "A;;B" it shows B, and a single field shows no
		// dialog. Trailing empty fields are dropped by split, so "A;;B;;" shows B.
		String[] fields = itemTexto.split(";;");			
		String promoNombre = "";
		String promoResumen = "";
		String promoTexto = "";
		
		// A name equal to anyType{} counts as no name, leaving it empty in the title.
		if (!fields[0].equals("anyType{}")) {
			promoNombre = fields[0];
		}
					
		if (fields.length > 2) {
			promoTexto = fields[2];
			
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.fragment.getActivity());
			alertBuilder.setMessage(promoTexto).setTitle("Promoci\ufffdn " + promoNombre + " Vigente");
			alertBuilder.setNegativeButton(R.string.cerrar, new PromocionDialogListener(this));
			AlertDialog dialog = alertBuilder.create();
			dialog.show();
		}
		else {
			if (fields.length > 1) {
				promoResumen = fields[1];
				
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.fragment.getActivity());
				alertBuilder.setMessage(promoResumen).setTitle("Promoci\ufffdn " + promoNombre + " Vigente");
				alertBuilder.setNegativeButton(R.string.cerrar, new PromocionSimpleDialogListener(this));
				AlertDialog dialog = alertBuilder.create();
				dialog.show();
			}
		}

		this.fragment.loadingDialog.dismiss();
	}
}
