/*
 * Accept button of the sale dialog. With an amount entered, it asks for confirmation, where yes
 * runs ConfirmVentaListener and no runs VentaSaldoConfirmNoListener; with no amount, it shows an
 * error alert.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tusaldovirtual.R;

final class VentaSaldoClickListener implements View.OnClickListener
{

	final CuentaListFragment owner;
	final Context context;

	VentaSaldoClickListener(CuentaListFragment owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = null;
		
		// Only emptiness is checked here; the amount text is not parsed. The confirmation names
		// the account from cuentaSeleccionada.
		if (owner.montoInput.getText() != null && !owner.montoInput.getText().toString().equals("")) {
			builder = new AlertDialog.Builder(context);
			builder.setMessage("Confirme la venta de saldo al usuario ".concat(owner.cuentaSeleccionada)).setTitle("Confirmar");
			builder.setNegativeButton(R.string.no, new VentaSaldoConfirmNoListener(this));
			builder.setPositiveButton(R.string.si, new ConfirmVentaListener(this));
		} else {
			builder = new AlertDialog.Builder(context);
			builder.setMessage("Debe ingresar el monto.").setTitle("Error");
			builder.setNegativeButton(R.string.ok, new ErrorOkListener(this));
		}
		Dialog dialog = builder.create();
		dialog.show();
	}
}
