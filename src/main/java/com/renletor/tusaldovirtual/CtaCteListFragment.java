package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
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
public final class CtaCteListFragment extends Fragment {

	/**
	 * Lista de datos.
	 */
	private ArrayList items;
	
	/**
	 * Preferencias compartidas.
	 */
	SharedPreferences sharedPrefs;
	
	/**
	 * Preferencias compartidas.
	 */
	SharedPreferences prefs;

	ListView listView;

	View rootView;

	View headerView;

	View footerView;

	TextView lblCreditosTotal;

	TextView lblDebitosTotal;

	TextView lblSaldo;

	Button btnVolver;

	/**
	 * Listener de cambio de orientación
	 */
	@Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

	/**
	 * Crea la vista
	 */
	@Override
	public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container, final Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.consulta_ctacte_lista_fragment,
				container, false);

		listView = (ListView) rootView.findViewById(R.id.listview);

		headerView = inflater.inflate(
				R.layout.header_ctacte, listView, false);
		footerView = inflater.inflate(
				R.layout.footer_ctacte, listView, false);

		// Agrega pié y cabecera.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);

		lblCreditosTotal = (TextView) footerView
				.findViewById(R.id.lblCreditosTotal);
		lblDebitosTotal = (TextView) footerView
				.findViewById(R.id.lblDebitosTotal);
		lblSaldo = (TextView) footerView.findViewById(R.id.lblSaldo);
		btnVolver = (Button) footerView.findViewById(R.id.btnVolver);

		btnVolver.setOnClickListener(new CtaCteBackListener(this));
		
		prefs = getActivity()
				.getSharedPreferences("AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE);

		// The string is written by CtaCtePendFragment.storeCtaCteSearchResult. Java's split drops
		// trailing empty strings, so the final ";;" adds no record, and an absent key yields one
		// empty record.
		String[] splitCtActCompleto = prefs.getString(
				"Consulta_Ctacte", "").split(";;");
		
		String origen = prefs.getString("Origen_Consulta_CtaCte", "");

		items = new ArrayList();

		BigDecimal debitos = new BigDecimal(0);
		BigDecimal creditos = new BigDecimal(0);
		BigDecimal saldo = new BigDecimal(0);

		for (int i = 0; i < splitCtActCompleto.length; i++) {
			String[] splitCtActItem = splitCtActCompleto[i].split("\uFFFD");
			
			// An empty record splits into a single element and is skipped here. A kept record
			// needs at least seven fields, since index 6 is read.
			if (splitCtActItem.length > 1) {

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("Fecha", splitCtActItem[0]);
				// Field 6 holds the parte value in the order storeCtaCteSearchResult writes. Field
				// 7, the contraparte, is not read.
				map.put("Cuenta", splitCtActItem[6]);
				map.put("Datos", splitCtActItem[1]);
				map.put("Debitos", splitCtActItem[2]);
				map.put("Creditos", splitCtActItem[3]);
				// The stored balance is negated for display: "150.00" becomes -150.00.
				map.put("Saldo",new BigDecimal(splitCtActItem[4].toString())
								.multiply(new BigDecimal(-1)));
				map.put("Observaciones", splitCtActItem[5]);

				// Debits and credits are summed as BigDecimal; a missing amount, stored as "-",
				// adds nothing.
				debitos = debitos.add(new BigDecimal(splitCtActItem[2].equals("-") ? "0"
						: splitCtActItem[2].toString()));
				creditos = creditos.add(new BigDecimal(splitCtActItem[3].equals("-") ? "0"
						: splitCtActItem[3].toString()));

				// The negated balances are summed only when the origin is not "ctacte".
				// storeCtaCteSearchResult removes the key, so its lists take this branch.
				if (origen == null || !origen.equals("ctacte")) {
					saldo = saldo.add(new BigDecimal(splitCtActItem[4]
							.toString()).multiply(new BigDecimal(-1)));
				}
				items.add(map);
			}
		}
		
		// The BigDecimal goes through Double for formatting. The German locale groups with dots
		// and uses a decimal comma, so 1234.5 prints as "1.234,50".
		lblCreditosTotal.setText(String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(creditos.toString())));
		lblDebitosTotal.setText(String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(debitos.toString())));

		// For the "ctacte" origin, lblSaldo is left untouched.
		if (origen == null || !origen.equals("ctacte")) {
			lblSaldo.setText(String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(saldo.toString())));
		}

		listView.setAdapter(new CtaCteAdapter(getActivity(), items));
		
		sharedPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPrefs.edit();

		// Stores 6 under CnfCh_IndexSelectedCon each time the view is built. CtaCteTypeFragment
		// and CtaCtePendFragment write 5 and 7 under the same key.
		editor.putInt("CnfCh_IndexSelectedCon", 6);

		editor.commit();

		return rootView;
	}
}
