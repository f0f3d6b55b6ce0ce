package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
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
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * This class is the fragment which holds all the balance query information.
 */
public class ConsultaSaldosFragment extends Fragment {
	/** The textview that holds the user's virtual balance. */
	TextView saldoVirtualView;
	/** The textview that holds the user's sube balance. */
	TextView saldoSubeView;
	/** The textview that holds the user's payment collection balance. */
	TextView saldoCobroView;
	/** The progress dialog that notifies the user a process is running. */
	ProgressDialog progressDialog;
	/**
	 * The preferences which holds stored preferences that correspond to the
	 * user's last session.
	 */
	SharedPreferences authPrefs;
	/**
	 * This hold the user's configuration preferences so it can be loaded when
	 * he enters the application again.
	 */
	SharedPreferences configPrefs;
	Object resultado;

	/**
	 * Shows the progress dialog and starts the balance query.
	 * @param fragment the fragment that makes the query.
	 */
	static void consultarSaldos(ConsultaSaldosFragment fragment) {
		// Indeterminate and not cancelable, so the user cannot dismiss it with back while the
		// query runs.
		fragment.progressDialog = ProgressDialog.show(fragment.getActivity(),
				"Por favor espere", "", true, false);
		// The task is given this fragment so it can report back to it.
		new SaldosQueryTask(fragment).execute(new String[] { "" });
	}

	/**
	 * Stores the balances returned by the query and shows them.
	 * @param fragment the fragment that made the query.
	 * @param saldos the list of balances returned by the query.
	 */
	static void actualizarSaldos(ConsultaSaldosFragment fragment, ArrayList saldos) {
		// On a null list nothing is stored and the views keep their previous text.
		if (saldos != null) {
			Iterator iterator = saldos.iterator();
			SharedPreferences.Editor editor = fragment.getActivity()
					.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)
					.edit();
			while (iterator.hasNext()) {
				Map saldo = (Map) iterator.next();
				// An entry that carries codigoRta is a status entry, not a balance. Any code other
				// than "0" shows an error dialog, and in every case the entry stores nothing.
				if (saldo.get("codigoRta") != null) {
					if (!saldo.get("codigoRta").toString().equals("0")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								fragment.getActivity());
						builder.setMessage("Se ha producido un error al consultar el saldo.")
								.setTitle("Error");
						builder.setNegativeButton(R.string.ok,
								new SaldosDismissListener(fragment));
						builder.create().show();
					}
					continue;
				}
				// The balance comes in cents
				Double monto = Double.valueOf(saldo.get("saldo").toString()) / 100.0;
				// Product "413" goes to Saldo_Virtual, "3297" to Saldo_Sube and every other
				// product to Saldo_Cobro, so if several other products arrive, the last one wins.
				// A saldo of "12345" is stored as "123.45".
				editor.putString(saldo.get("producto").toString().equals("413") ? "Saldo_Virtual"
						: saldo.get("producto").toString().equals("3297") ? "Saldo_Sube"
								: "Saldo_Cobro", monto.toString());
			}
			// commit writes before the values are read back below through authPrefs, which opens
			// the same file name.
			editor.commit();
			// Balances are read from preferences, not from the loop, so a product missing from
			// this response still shows its last stored value.
			String saldoVirtual = fragment.authPrefs.getString("Saldo_Virtual", null);
			String saldoSube = fragment.authPrefs.getString("Saldo_Sube", null);
			String saldoCobro = fragment.authPrefs.getString("Saldo_Cobro", null);
			if (saldoVirtual != null) {
				// The German locale groups with "." and uses "," for decimals: 1234.5 is shown as
				// "$ 1.234,50".
				fragment.saldoVirtualView.setText("$ ".concat(String.format(Locale.GERMAN,
						"%1$,.2f", Double.valueOf(saldoVirtual))));
			} else {
				fragment.saldoVirtualView.setText("-");
			}
			if (saldoCobro != null) {
				fragment.saldoCobroView.setText("$ ".concat(String.format(Locale.GERMAN,
						"%1$,.2f", Double.valueOf(saldoCobro))));
			} else {
				fragment.saldoCobroView.setText("-");
			}
			if (saldoSube != null) {
				fragment.saldoSubeView.setText("$ ".concat(String.format(Locale.GERMAN,
						"%1$,.2f", Double.valueOf(saldoSube))));
				return;
			}
			fragment.saldoSubeView.setText("-");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		@SuppressWarnings("UnusedAssignment")
		View rootView = inflater.inflate(R.layout.consulta_saldos_fragment,
				container, false);
		saldoVirtualView = (TextView) rootView.findViewById(R.id.txtSaldoVirtual);
		saldoSubeView = (TextView) rootView.findViewById(R.id.txtSaldoSube);
		saldoCobroView = (TextView) rootView.findViewById(R.id.txtSaldoCobro);

		// This is the file actualizarSaldos writes, so the last stored balances show before any
		// new query.
		authPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

		String saldoVirtual = authPrefs.getString("Saldo_Virtual", null);
		String saldoSube = authPrefs.getString("Saldo_Sube", null);
		String saldoCobro = authPrefs.getString("Saldo_Cobro", null);

		Button btnAceptar = (Button) rootView.findViewById(R.id.btnAceptar);
		btnAceptar.setOnClickListener(new SaldosClickListener(this));

		if (saldoVirtual != null) {
			saldoVirtualView.setText("$ ".concat(String.format(Locale.GERMAN,
					"%1$,.2f", Double.valueOf(saldoVirtual))));
		} else {
			saldoVirtualView.setText("-");
		}
		if (saldoCobro != null) {
			saldoCobroView.setText("$ ".concat(String.format(Locale.GERMAN,
					"%1$,.2f", Double.valueOf(saldoCobro))));
		} else {
			saldoCobroView.setText("-");
		}
		if (saldoSube != null) {
			saldoSubeView.setText("$ ".concat(String.format(Locale.GERMAN,
					"%1$,.2f", Double.valueOf(saldoSube))));
		} else {
			saldoSubeView.setText("-");
		}
		configPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = configPrefs.edit();
		// Stores 4 under CnfCh_IndexSelectedCon each time the view is created; the sales fragment
		// stores 1 under the same key.
		editor.putInt("CnfCh_IndexSelectedCon", 4);
		editor.commit();
		return rootView;
	}
}
