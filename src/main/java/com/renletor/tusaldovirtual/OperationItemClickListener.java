/*
 * Opens the purchase detail dialog for a tapped list row. It reads the row's map from the owning
 * fragment's adapter, fills the maindialog labels, shows action buttons according to the
 * fragment's permission checks, and wires each button to a listener that holds this object and the
 * operation number. The dialog is stored in the fragment's detailDialog field, which
 * ConfirmActionDialogListener later dismisses, and the row's product is kept in the fragment's
 * selectedProduct.
 */
package com.renletor.tusaldovirtual;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.Locale;
import java.util.Map;

final class OperationItemClickListener implements AdapterView.OnItemClickListener {

	final ListaComprasFragment owner;

	OperationItemClickListener(ListaComprasFragment contextFragment) {
		owner = contextFragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows are shifted by one against the adapter: position 1 reads item 0.
		Map operation = (Map)owner.adapter.getItem(position-1);
		// Falls back to the fragment's stored context when it is not attached to an activity.
		if (owner.getActivity() != null) {
			owner.detailDialog = new Dialog(owner.getActivity());
		}
		else {
			owner.detailDialog = new Dialog(owner.context);
		}
		owner.detailDialog.setContentView(R.layout.maindialog);      	
		owner.detailDialog.setTitle("Compra");
		owner.detailDialog.setCancelable(true);
		TextView fecha = (TextView)owner.detailDialog.findViewById(R.id.txtFecha);
		TextView numope = (TextView)owner.detailDialog.findViewById(R.id.txtNroOpe);
		TextView parte = (TextView)owner.detailDialog.findViewById(R.id.txtCuenta);
		TextView contraparte = (TextView)owner.detailDialog.findViewById(R.id.txtContraparte);
		TextView monto = (TextView)owner.detailDialog.findViewById(R.id.txtMonto);
		TextView estado = (TextView)owner.detailDialog.findViewById(R.id.txtEstado);
		TextView tipoope = (TextView)owner.detailDialog.findViewById(R.id.txtTipoOpe);
		TextView formaliq = (TextView)owner.detailDialog.findViewById(R.id.txtFormaLiq);	
		TextView productoLabel = (TextView)owner.detailDialog.findViewById(R.id.lblFormaLiq);
		productoLabel.setText("Producto");
		LinearLayout troDatos = (LinearLayout)owner.detailDialog.findViewById(R.id.troDatos);
		troDatos.setVisibility(View.GONE);
		Button btnmodif = (Button)owner.detailDialog.findViewById(R.id.btnModif);
		Button btnborrar = (Button)owner.detailDialog.findViewById(R.id.btnBorrar);
		Button btnanular= (Button)owner.detailDialog.findViewById(R.id.btnAnular);
		Button btnconfirmar = (Button)owner.detailDialog.findViewById(R.id.btnConfirmar);
		Button btncerrar= (Button)owner.detailDialog.findViewById(R.id.btnCerrar);
		LinearLayout buttons= (LinearLayout)owner.detailDialog.findViewById(R.id.llButtons);
		fecha.setText(operation.get("Fecha").toString());
		numope.setText(operation.get("Nro.Ope.").toString());
		parte.setText(owner.resolveCuentaName(operation.get("Cuenta").toString()));
		contraparte.setText(owner.resolveContraparteName(operation.get("Contraparte").toString()));
		// German locale groups with dots and uses a decimal comma, so a Monto of 1234.5 shows as
		// 1.234,50; a non-numeric Monto throws NumberFormatException.
		monto.setText(String.format(Locale.GERMAN,"%1$,.2f", Double.valueOf(operation.get("Monto").toString())));
		// Only the first character of Estado is looked up, so Estado must not be empty.
		estado.setText(ListaComprasFragment.estadoDescripcion(operation.get("Estado").toString().substring(0,1)));
		formaliq.setText(operation.get("Producto").toString().equals("anyType{}") ? "-" : operation.get("Producto").toString());
		tipoope.setText(operation.get("Tipo Ope.").toString());
		String operationnumber = operation.get("Nro.Ope.").toString();
		// Weight starts at 1 and each granted permission shows one button and adds 1, so granting
		// annul and confirm gives a weight sum of 3.
		int permissions = 1;
		// Permission code 2 shows Anular, 1 shows Borrar and 3 shows Confirmar; these do not match
		// the action codes the button listeners send (2, 3 and 1).
		if(owner.hasPermission(operationnumber,2)) {
			btnanular.setVisibility(View.VISIBLE);
			permissions++;
		}
		if(owner.hasPermission(operationnumber,1)) {
			permissions++;
			btnborrar.setVisibility(View.VISIBLE);
		}
		owner.hasPermission(operationnumber,0);
		if(owner.hasPermission(operationnumber,3)) {
			permissions++;
			btnconfirmar.setVisibility(View.VISIBLE);
		}
		buttons.setWeightSum(permissions);
   		final String numoper = operation.get("Nro.Ope.").toString();
		owner.selectedProduct = operation.get("Producto").toString();
		btncerrar.setOnClickListener(new ListaComprasDetailCloseListener(this));
		btnanular.setOnClickListener(new AnnulClickListener(this, numoper));
		btnconfirmar.setOnClickListener(new ConfirmClickListener(this, numoper));
		btnmodif.setOnClickListener(new ListaComprasModifyListener(this));
		btnborrar.setOnClickListener(new DeleteClickListener(this, numoper));
		owner.detailDialog.show();   
		
	}
	

}
