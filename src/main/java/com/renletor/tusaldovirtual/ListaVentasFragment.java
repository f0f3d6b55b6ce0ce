/*
 * Shows the cached treasury sales list with a total-amount footer and opens a detail dialog when a
 * row is tapped. It parses the sales string that RefreshSalesTask stores in preferences into row
 * maps for InvoiceListAdapter. It also holds the state its listeners and tasks share: the detail
 * and progress dialogs, the chosen action, transaction id and balance, and the task result.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public final class ListaVentasFragment extends Fragment {

	/**
	 * Raw result of the last RefreshSalesTask web call. It is null when the call returned nothing,
	 * which makes the task show its error alert.
	 */
	Object result;
	InvoiceListAdapter adapter;
	private ArrayList invoices;
	SharedPreferences tabPrefs;
	ListView lvFacturas;
	View vHeader; 
	View vFooter;
	TextView lblMontoTotal;
	Button btnVolver;
	View rootView;
	/**
	 * Fallback context used wherever getActivity() is null. It is reassigned in onCreateView and
	 * onConfigurationChanged.
	 */
	Context context = getActivity();
	Dialog detailDialog;
	ProgressDialog progressDialog;
	/**
	 * Set by ConfirmActionListener from field 9 of the matching cached record before
	 * ListaVentasActionTask runs.
	 */
	String selectedTransactionId = null;
	Integer selectedAction = 0;
	/**
	 * Product text of the row last opened in the detail dialog. ConfirmActionListener upper-cases
	 * it for the modify screens.
	 */
	String selectedBalance;
	SharedPreferences prefs;

	/**
	 * Must run after onCreateView has assigned lvFacturas and lblMontoTotal, because loadInvoices
	 * writes the total label. When no activity is attached, the previous adapter is reused with
	 * the freshly loaded list left unused.
	 */
	final void refreshList () {

		loadInvoices();

		if (getActivity() != null) {
			adapter = new InvoiceListAdapter ( getActivity(), invoices );
		} 
		lvFacturas.setOnItemClickListener(new SaleItemClickListener(this));
		lvFacturas.setAdapter ( adapter );
	}

	/**
	 * Records are separated by ";;" and fields by the replacement-character separator. Only
	 * records with more than one field become rows, which skips the single empty piece produced by
	 * an empty cache.
	 */
	private void loadInvoices() {

		prefs = (getActivity() != null ? 
				getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE));
		String strListVentas = prefs.getString("Consulta_Ventas_Tesoreria", "");
		String[] listVentas = strListVentas.split(";;");
		invoices = new ArrayList();

		BigDecimal monto = new BigDecimal(0);
		for(int i=0; i<listVentas.length; i++){
			String[] invoice = listVentas[i].split("\ufffd");
			if (invoice.length > 1 ) {	
				Map<String, String> datum = new HashMap<String,String>();
				datum.put("Fecha",invoice[1]);
				datum.put("Nro.Ope.", invoice[0]);
				datum.put("Tipo Ope.", invoice[7]);
				datum.put("Producto", invoice[14]);
				datum.put("Monto", invoice[6]);
				datum.put("Contraparte",invoice[3]);
				datum.put("Cuenta",invoice[2]);
				datum.put("Estado",invoice[5]);
				// Field 6 is the amount RefreshSalesTask writes a second time. The sum is kept in
				// BigDecimal so adding many amounts does not build up rounding error.
				monto = monto.add( new BigDecimal(invoice[6].toString()) );
				invoices.add(datum);
			}
		}
		// German locale gives dot grouping and a comma decimal, so a total of 1234.5 shows as
		// "1.234,50".
		lblMontoTotal.setText(String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(monto.toString())));
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getActivity() != null) {
			context = getActivity();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.consulta_pedidos_lista_fragment, container, false);
		this.context = this.getActivity();

		lvFacturas = (ListView)rootView.findViewById(R.id.listview);

		vHeader = inflater.inflate(R.layout.header_facturas, lvFacturas, false);

		vFooter = inflater.inflate(R.layout.footer_facturas, lvFacturas, false);

		// Header and footer are added as non-selectable, so list positions start at 1 for data
		// rows, which SaleItemClickListener allows for with position - 1.
		lvFacturas.addHeaderView(vHeader, null, false);

		lvFacturas.addFooterView(vFooter, null, false);			

		lblMontoTotal = (TextView) vFooter.findViewById(R.id.lblMontoTotal);
		btnVolver = (Button) vFooter.findViewById(R.id.btnVolver);

		btnVolver.setOnClickListener(new ListaVentasBackListener(this));
		refreshList();
		tabPrefs = (getActivity() != null ? 
				getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE));
		SharedPreferences.Editor ed = tabPrefs.edit();
		// Stores a fixed index under CnfCh_IndexSelectedTes in the same preferences file on every
		// view creation.
		ed.putInt("CnfCh_IndexSelectedTes", 14);
		ed.commit();  	
		return rootView;
	}

}
