/*
 * Opens the "Dar saldo" dialog for the tapped account. The dialog, its amount field and its radio
 * group are stored on CuentaListFragment so the sale listeners can read them.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tusaldovirtual.R;

final class CuentaItemClickListener implements AdapterView.OnItemClickListener
{

	final CuentaListFragment owner;
	
	CuentaItemClickListener(CuentaListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The name is the row's second child, so a row must be a LinearLayout with a TextView at
		// index 1; a null view keeps the previous selection.
		if (view != null) {
			owner.cuentaSeleccionada = ((TextView)((LinearLayout)view).getChildAt(1)).getText().toString();
		}
		Activity context = owner.getActivity();
		owner.saldoDialog = new Dialog(owner.getActivity());
		owner.saldoDialog.setContentView(R.layout.dialogdarsaldo);
		owner.saldoDialog.setTitle("Dar saldo");
		owner.saldoDialog.setCancelable(true);
		owner.montoInput = (TextView)owner.saldoDialog.findViewById(R.id.txtMonto);
		TextView cuentaView = (TextView)owner.saldoDialog.findViewById(R.id.txtCuenta);
		owner.dialogGroup = (RadioGroup)owner.saldoDialog.findViewById(R.id.rdgGrupo);
		cuentaView.setText(owner.cuentaSeleccionada);
		Button aceptarButton = (Button)owner.saldoDialog.findViewById(R.id.btnAceptar);
		Button cerrarButton = (Button)owner.saldoDialog.findViewById(R.id.btnCerrar);
		cerrarButton.setOnClickListener(new DialogCloseListener(owner));
		// The activity captured here becomes the context for the confirmation and error alerts
		// built by VentaSaldoClickListener.
		aceptarButton.setOnClickListener(new VentaSaldoClickListener(owner, context));
		owner.saldoDialog.show();
	}
}
