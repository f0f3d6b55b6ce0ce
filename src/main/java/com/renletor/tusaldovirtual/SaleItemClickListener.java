/*
 * Opens a detail dialog for the tapped sale. It fills the dialog's fields from the adapter row,
 * turning the account and counterparty numbers into user or account names from preferences. It
 * then reads the cancel, delete and confirm permission flags from the cached sales string to
 * decide which action buttons to show and how the button row's weight is shared. Each action
 * button gets a listener carrying the sale number, and those listeners lead on to
 * ConfirmActionListener.
 */
package com.renletor.tusaldovirtual;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.Locale;
import java.util.Map;

final class SaleItemClickListener implements AdapterView.OnItemClickListener {

	final ListaVentasFragment fragment;

	SaleItemClickListener(final ListaVentasFragment listaVentasFragment) {
		super();
		
		fragment = listaVentasFragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		@SuppressWarnings("rawtypes")
		final Map selectedItem = (Map) fragment.adapter.getItem(position - 1);
		fragment.detailDialog = new Dialog(fragment.getActivity());
		fragment.detailDialog.setContentView(R.layout.maindialog);
		fragment.detailDialog.setTitle("Venta");
		fragment.detailDialog.setCancelable(true);

		final TextView fechaText = (TextView) fragment.detailDialog.findViewById(R.id.txtFecha);
		final TextView nroOpeText = (TextView) fragment.detailDialog.findViewById(R.id.txtNroOpe);
		final TextView cuentaText = (TextView) fragment.detailDialog.findViewById(R.id.txtCuenta);
		final TextView contraparteText = (TextView) fragment.detailDialog.findViewById(R.id.txtContraparte);
		final TextView montoText = (TextView) fragment.detailDialog.findViewById(R.id.txtMonto);
		final TextView estadoText = (TextView) fragment.detailDialog.findViewById(R.id.txtEstado);
		final TextView tipoOpeText = (TextView) fragment.detailDialog.findViewById(R.id.txtTipoOpe);
		final TextView formaLiqText = (TextView) fragment.detailDialog.findViewById(R.id.txtFormaLiq);
		final TextView lblformaliq = (TextView) fragment.detailDialog.findViewById(R.id.lblFormaLiq);
		lblformaliq.setText("Producto");
		final LinearLayout troDatos = (LinearLayout) fragment.detailDialog.findViewById(R.id.troDatos);
		troDatos.setVisibility(View.GONE);
		final Button btnmodif = (Button) fragment.detailDialog.findViewById(R.id.btnModif);
		final Button btnborrar = (Button) fragment.detailDialog.findViewById(R.id.btnBorrar);
		final Button btnAnular = (Button) fragment.detailDialog.findViewById(R.id.btnAnular);
		final Button btnConfirmar = (Button) fragment.detailDialog.findViewById(R.id.btnConfirmar);
		final Button btnCerrar = (Button) fragment.detailDialog.findViewById(R.id.btnCerrar);
		final LinearLayout llButtons = (LinearLayout) fragment.detailDialog.findViewById(R.id.llButtons);
		fechaText.setText(selectedItem.get("Fecha").toString());
		nroOpeText.setText(selectedItem.get("Nro.Ope.").toString());

		final String valorCuenta = selectedItem.get("Cuenta").toString();
		String valor = valorCuenta;

		// fragment.prefs must already be loaded, which loadInvoices does during refreshList. If
		// the number equals the logged-in account, the stored user name is shown instead.
		if (valor.equals(String.valueOf(fragment.prefs.getInt("Auth_Cuenta", 0)))) {
			valor = fragment.prefs.getString("Auth_Usuario", "");
		} else {
			// Cuentas_Usuario holds ";;"-separated "number-name" pairs. For example, with
			// "45-Norte;;46-Sur", account 46 shows "Sur". If nothing matches, the raw number
			// stays.
			final String cuentasRazonSocial = fragment.prefs.getString("Cuentas_Usuario", "");
			if (cuentasRazonSocial != null && cuentasRazonSocial.length() > 0) {
				final String[] strCuentas = cuentasRazonSocial.split(";;");
				for (int i = 0; i < strCuentas.length; i++) {
					if (strCuentas != null) {
						final String[] strCuenta = strCuentas[i].split("-");
						if (strCuenta[0].toString().equals(valorCuenta)) {
							valor = strCuenta[1];
							break;
						}
					}
				}
			}
		}
		cuentaText.setText(valor);
		final String valorCuenta2 = selectedItem.get("Contraparte").toString();

		String contraparte = valorCuenta2;

		// Same lookup as for the account, applied to the counterparty number.
		if (contraparte.equals(String.valueOf(fragment.prefs.getInt("Auth_Cuenta", 0)))) {
			contraparte = fragment.prefs.getString("Auth_Usuario", "");
		} else {
			final String cuentasRazonSocial2 = fragment.prefs.getString("Cuentas_Usuario", "");
			if (cuentasRazonSocial2 != null && cuentasRazonSocial2.length() > 0) {
				final String[] strCuentas2 = cuentasRazonSocial2.split(";;");
				for (int i = 0; i < strCuentas2.length; i++) {
					if (strCuentas2 != null) {
						final String[] strCuenta2 = strCuentas2[i].split("-");
						if (strCuenta2[0].toString().equals(valorCuenta2)) {
							contraparte = strCuenta2[1];
							break;
						}
					}
				}
			}
		}
		contraparteText.setText(contraparte);
		// Amount is shown in German format, so 1500 appears as "1.500,00".
		montoText.setText(String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(selectedItem.get("Monto").toString())));

		// Only the first letter of the state text is used: C, P and A map to their labels and
		// anything else shows "-". An empty state string would make substring throw.
		String strEstado = selectedItem.get("Estado").toString().substring(0, 1);

		if (strEstado.equals("C")) {
			strEstado = "Confirmada";
		} else if (strEstado.equals("P")) {
			strEstado = "Pendiente";
		} else if (strEstado.equals("A")) {
			strEstado = "Anulada";
		} else {
			strEstado = "-";
		}
		estadoText.setText(strEstado);

		String strFLiq = selectedItem.get("Producto").toString();

		// A product equal to the literal "anyType{}" is shown as "-".
		if (strFLiq.equals("anyType{}")) {
			strFLiq = "-";
		}
		formaLiqText.setText(strFLiq);
		tipoOpeText.setText(selectedItem.get("Tipo Ope.").toString());

		final String strNro = selectedItem.get("Nro.Ope.").toString();

		// The weight starts at 2 for the close and cancel buttons and drops to 1 when cancelling
		// is not allowed. Delete and confirm add 1 each. For example, cancel and confirm allowed
		// with delete refused gives 2, then 2, then 3.
		int vBtn = 2;

		boolean canBeEdited;
		canBeEdited = false;
		fragment.prefs = (fragment.getActivity() != null ? 
				fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE));
		final String strListVentas = fragment.prefs.getString("Consulta_Ventas_Tesoreria", "");
		final String[] listVentas = strListVentas.split(";;");
		for (int i = 0; i < listVentas.length; i++) {
			final String[] invoice = listVentas[i].split("\ufffd");
			// Field 12 is the cancel flag from RefreshSalesTask. Only the exact text "true"
			// enables the button.
			if ((invoice.length > 1) && (invoice[0].toString().equals(strNro))) {
				canBeEdited = ((invoice[12] != null) && (invoice[12].equals("true")));
				break;
			}
		}
		if (canBeEdited) {
			btnAnular.setVisibility(View.VISIBLE);
		} else {
			vBtn--;
		}
		canBeEdited = false;
		fragment.prefs = (fragment.getActivity() != null ? 
				fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE));
		final String strListVentas2 = fragment.prefs.getString("Consulta_Ventas_Tesoreria", "");
		final String[] listVentas2 = strListVentas2.split(";;");
		for (int i = 0; i < listVentas2.length; i++) {
			final String[] invoice = listVentas2[i].split("\ufffd");
			if ((invoice.length > 1) && (invoice[0].toString().equals(strNro))) {
				// Field 11 is the delete flag.
				canBeEdited = ((invoice[11] != null) && (invoice[11].equals("true")));
				break;
			}
		}
		if (canBeEdited) {
			vBtn++;
			btnborrar.setVisibility(View.VISIBLE);
		}
		// the modify button stays hidden whatever its permission
		fragment.prefs = (fragment.getActivity() != null ? 
				fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE));
		canBeEdited = false;
		fragment.prefs = (fragment.getActivity() != null ? 
				fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE));
		final String strListVentas4 = fragment.prefs.getString("Consulta_Ventas_Tesoreria", "");
		final String[] listVentas4 = strListVentas4.split(";;");
		for (int i = 0; i < listVentas4.length; i++) {
			final String[] invoice = listVentas4[i].split("\ufffd");
			if ((invoice.length > 1) && (invoice[0].toString().equals(strNro))) {
				// Field 13 is the confirm flag.
				canBeEdited = ((invoice[13] != null) && (invoice[13].equals("true")));
				break;
			}
		}
		if (canBeEdited) {
			vBtn++;
			btnConfirmar.setVisibility(View.VISIBLE);
		}
		llButtons.setWeightSum(vBtn);
		final String strSelectedItem = selectedItem.get("Nro.Ope.").toString();
		// Kept on the fragment because ConfirmActionListener's modify branch upper-cases it and
		// saves it.
		fragment.selectedBalance = selectedItem.get("Producto").toString();
		btnCerrar.setOnClickListener(new ListaVentasDetailCloseListener(this));
		// Each action listener gets this listener so it can reach the fragment, plus the operation
		// number to match against field 0 of the cache.
		btnAnular.setOnClickListener(new CancelSaleListener(this, strSelectedItem));
		btnConfirmar.setOnClickListener(new ConfirmSaleListener(this, strSelectedItem));
		btnmodif.setOnClickListener(new EmptyClickListener(this));
		btnborrar.setOnClickListener(new DeleteSaleListener(this, strSelectedItem));
		fragment.detailDialog.show();
	}

}
