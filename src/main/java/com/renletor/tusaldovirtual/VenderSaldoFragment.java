/*
 * Shows a sell-balance form and runs the sale through VenderSaldoTask. onCreateView reads the
 * user, account, selected balance type and that type's balance from the "AUTHENTICATION_FILE_NAME"
 * preferences, fills the destination spinner from "Cuentas_Usuario_Sin_Plat", and puts back any
 * amount, notes and account that onConfigurationChanged saved under the "CnfCh_TesVent_" keys.
 * startSale hands the fragment to the task, which reads these same fields and views and stores the
 * service answer in saleResult. showSaleResult then shows that answer in a dialog and replaces the
 * container with TesoreriaFragment. The views must therefore exist from onCreateView until the
 * task has read them.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * Balance sale form with amount, notes and destination account, for the balance type stored as
 * "SaldoSeleccionado".
 */
public final class VenderSaldoFragment extends android.app.Fragment {
	View rootView;
	/**
	 * Set in onCreateView; findAccountIndex reads it, so onCreateView must have run first.
	 */
	SharedPreferences preferences;
	SharedPreferences sessionPreferences;
	
	String userName;
	/**
	 * Read by VenderSaldoTask and passed to sellProduct together with userName, clientId and
	 * accountId.
	 */
	String password;

	Integer clientId;
	Integer accountId;
	/**
	 * Sent by the task as the product code; the constructor sets it to 0.
	 */
	Integer productCode;
	
	/**
	 * The balance as stored, as text; onCreateView parses it as a double to display it.
	 */
	String currentBalance;
	String balanceType;

	/**
	 * Read by VenderSaldoTask while it runs, and set to null by onConfigurationChanged until
	 * onCreateView finds new views.
	 */
	TextView amountInput;
	TextView notesInput;

	/**
	 * Holds the "number-name" account texts; the task and onConfigurationChanged keep only the
	 * part before the first "-".
	 */
	Spinner accountSpinner;
	TextView currentBalanceView;
	
	/**
	 * Set by VenderSaldoTask.doInBackground; onPostExecute treats null as a failed sale and
	 * otherwise casts it to a Map for showSaleResult.
	 */
	Object saleResult;
	/**
	 * onPostExecute dismisses it without a null check, so it must be assigned before the task
	 * finishes.
	 */
	ProgressDialog progressDialog;
	
	public VenderSaldoFragment() {
		productCode = 0;
	}
	
	/**
	 * Returns the position of the first account whose text before "-" equals accountNumber. It
	 * returns 0 when none matches, so the first account ends up selected.
	 */
	private int findAccountIndex(String accountNumber) {
		// String.split drops trailing empty strings, so a list ending in ";;" adds no empty entry.
		// Example: "2001-A;;2002-B;;" gives two entries, and accountNumber "2002" returns 1.
		String[] accountArray = ((preferences.getString("Cuentas_Usuario_Sin_Plat", "")).split(";;"));
		
		int index = 0;
		for (int j = 0; j < accountArray.length; j++) {
			String s = (String)accountArray[j];
			// An entry without "-" stays whole and is compared as a whole.
			String[] accountData = s.split("-");
			if (accountData[0].toString().equals(accountNumber)) {
				index = j;
				break;
			}
		}
		
		return index;
    }

	/**
	 * Replaces whatever is in R.id.container with the treasury screen.
	 */
	void showTreasuryFragment() {
		TesoreriaFragment tesoreriaFragment = new TesoreriaFragment();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The replacement is committed without addToBackStack, so it adds no back-stack entry for
		// the form.
		transaction.replace(R.id.container, tesoreriaFragment).commit();
	}

	/**
	 * Runs the sale off the main thread. The result is left in saleResult and handled in
	 * VenderSaldoTask.onPostExecute.
	 */
	static void startSale(VenderSaldoFragment fragment) {
		// doInBackground ignores the single empty-string argument and reads the fragment's fields
		// instead.
		new VenderSaldoTask(fragment).execute(new String[] {
				""
		});
	}

	/**
	 * Shows no dialog and does no navigation if the map or its "codigoRta" entry is missing.
	 */
	static void showSaleResult(VenderSaldoFragment fragment, Map resultMap) {
		if (resultMap == null || resultMap.get("codigoRta") == null) {
			return;
		}

		// getActivity is null once the fragment is detached, so the fragment must still be
		// attached when the task ends.
		AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(fragment.getActivity());

		// "mensaje" must be present whenever "codigoRta" is.
		alertDialogbuilder.setMessage(resultMap.get("mensaje").toString())
			.setTitle("Venta de saldo");

		// The only button is the negative one, labelled with R.string.ok.
		alertDialogbuilder.setNegativeButton(R.string.ok, new SaleResultDialogListener(fragment));
		// Only the code "0" gets the check icon. Every other code, "ERROR" included, gets the
		// warning icon.
		alertDialogbuilder.setIcon((resultMap.get("codigoRta").toString().equals("ERROR") || !resultMap.get("codigoRta").toString().equals("0")) ? R.drawable.icono_warning_28x28
				: R.drawable.icono_check_28x28);

		// The dialog belongs to the activity, so it stays up after the container is replaced
		// below.
		alertDialogbuilder.create().show();
		if (!resultMap.get("codigoRta").toString().equals("0")) {
			fragment.showTreasuryFragment();
		}

		// Every answer that gets this far, successful or not, ends on the treasury screen.
		fragment.showTreasuryFragment();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Saves the typed amount, notes and selected account number so onCreateView can restore
		// them when the view is rebuilt. The views are null if this runs again before a new view
		// exists (the form was left with Back); a null value given to putString removes the key.
		sessionPreferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sessionPreferences.edit();
		
        Integer integer;
        // Without a spinner, a one-element array holding null sends the check below to 0.
        String[] accountData = accountSpinner != null ? accountSpinner.getSelectedItem().toString().split("-") : new String[1];
        
        if (accountData[0] == null || accountData[0].equals("Todos")) {
            integer = 0;
        } else {
            integer = Integer.valueOf(accountData[0]);
        }
        
        editor.putString("CnfCh_TesVent_Monto", amountInput != null ? amountInput.getText().toString() : null);
        editor.putString("CnfCh_TesVent_Obs", notesInput != null ? notesInput.getText().toString() : null);
        // onCreateView passes this text to findAccountIndex; "0" matches no account unless one is
        // numbered 0, so position 0 is selected.
        editor.putString("CnfCh_TesVent_Contrap", integer.toString());
        // commit writes synchronously, so the values are stored before the new view reads them.
        editor.commit();
        
        amountInput = null;
        notesInput = null;
        accountSpinner = null;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.vender_saldo_fragment, container, false);

		// Get information from the preferences
		preferences = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		// When nothing is stored, the user and balance type read as "" and the account as 0.
		userName = preferences.getString("Auth_Usuario", "");
		accountId = preferences.getInt("Auth_Cuenta", 0);
		balanceType = preferences.getString("SaldoSeleccionado", "");

		// Load the user interface
		TextView txtDatos = (TextView) rootView.findViewById(R.id.txtDatos);
		if (txtDatos != null) {
			txtDatos.setText("Producto: ".concat(balanceType));
		}

		amountInput = (TextView) rootView.findViewById(R.id.txtMonto);
		notesInput = (TextView) rootView.findViewById(R.id.txtObservaciones);
		accountSpinner = (Spinner) rootView.findViewById(R.id.cmbCuenta);
		currentBalanceView = (TextView) rootView.findViewById(R.id.txtSaldoActual);

		// Load the account available balances
		if (balanceType.equals("VIRTUAL")) {
			// Any type other than VIRTUAL or SUBE reads "Saldo_Cobro".
			currentBalance = preferences.getString("Saldo_Virtual", "");
		} else if (balanceType.equals("SUBE")) {
			currentBalance = preferences.getString("Saldo_Sube", "0");
		} else {
			currentBalance = preferences.getString("Saldo_Cobro", "0");
		}

		// String.format takes this array as its whole argument list, so "%1$" refers to its single
		// Double.
		Object[] objArray = new Object[1];
		// The stored balance must be a number; a SUBE or cobro balance that the last balance answer
		// did not bring reads as 0, while an empty virtual one makes parseDouble throw.
		objArray[0] = Double.valueOf(Double.parseDouble(currentBalance));
		
		// German locale groups digits with "." and uses "," for decimals. For example, 1234.5
		// shows as "$ 1.234,50".
		currentBalanceView
				.setText("$ "
						+ String.format(Locale.GERMAN, "%1$,.2f", objArray));
		
		// Load the posible destination account
		String[] accountArray = preferences.getString("Cuentas_Usuario_Sin_Plat", "").split(";;");
		
		// Arrays.asList is fixed-size, so it is copied into an ArrayList that the adapter can
		// change.
		ArrayList accountList = new ArrayList(Arrays.asList(accountArray));
		// Each row shows the full "number-name" text, which the task and onConfigurationChanged
		// split again on "-".
		ArrayAdapter accountAdapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_dropdown_item_1line, accountList);
		accountAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		
		// Assign the adapter to the spinner
		accountSpinner.setAdapter(accountAdapter);
		
		if (preferences.getString("CnfCh_TesVent_Contrap", "") != null && !preferences.getString("CnfCh_TesVent_Contrap", "").equals("")) {
			accountSpinner.setSelection(findAccountIndex(preferences.getString("CnfCh_TesVent_Contrap", "")));
		}
		
		String monto = "";
		// The saved amount and notes are restored only when non-empty. Otherwise the field starts
		// blank.
		if (preferences.getString("CnfCh_TesVent_Monto", null) != null && preferences.getString("CnfCh_TesVent_Monto", null).length() > 0) {
			monto = preferences.getString("CnfCh_TesVent_Monto", null);
		}
		amountInput.setText(monto);
		
		String obs = "";
		if (preferences.getString("CnfCh_TesVent_Obs", null) != null && preferences.getString("CnfCh_TesVent_Obs", null).length() > 0) {
			obs = preferences.getString("CnfCh_TesVent_Obs", null);
		}
		notesInput.setText(obs);

		((Button) rootView.findViewById(R.id.btnCancelar)).setOnClickListener(new SellBalanceCancelListener(this));
		((Button) rootView.findViewById(R.id.btnAceptar)).setOnClickListener(new SellBalanceAcceptListener(this));
		
		// Same preferences file as preferences, opened again for writing.
		sessionPreferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sessionPreferences.edit();
		// Records which treasury menu entry is shown (12).
		editor.putInt("CnfCh_IndexSelectedTes", 12);
		editor.commit();
		
		return rootView;
	}
}
