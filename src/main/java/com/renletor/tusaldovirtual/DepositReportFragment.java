/*
 * Builds the deposit report form. onCreateView reads FormaPagoDeposito and shows the matching
 * rows; for bank-based methods it fills the account or card spinner from a cached preference
 * string, or starts LoadBankAccountsTask or LoadCardsTask. showBankAccounts and showBankCards take
 * a fetched list, rebuild the spinner from cuentasResponse or tarjetasResponse and rewrite the
 * cache. The static lookups read the held response first and the cache second, so both must keep
 * the same field order. onConfigurationChanged saves the form to CnfCh_Depo_* keys for
 * onCreateView to restore, and submitDeposit starts SubmitDepositTask behind a blocking dialog.
 */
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

/**
 * Most helpers are static, take the fragment as an argument and work directly on its
 * package-private fields, so other classes in the package can call them with the instance.
 */
public final class DepositReportFragment extends Fragment {

	// bank name of the given account, from the fetched response or the cache
	static String getBankName(DepositReportFragment fragment, String cuentaNombre) {
		// A fetched response, when present, is used in place of the cache, and the cast requires
		// it to be a list of maps. A name found in neither gives "".
		Object response = fragment.cuentasResponse;
		if (response != null) {
			// Names are compared with equals on the stored map value. Only an entry whose
			// cuentaNombre equals the argument string matches, and the first match wins.
			for (Map cuenta : (ArrayList<Map>) response) {
				if (cuenta.get("cuentaNombre") != null
						&& cuenta.get("cuentaNombre").equals(cuentaNombre)) {
					// A matching map without bancoNombre makes toString throw
					// NullPointerException.
					return cuenta.get("bancoNombre").toString();
				}
			}
		} else {
			String cached = fragment.cuentasBancariasPrefs;
			if (cached != null && cached.length() > 0) {
				// Example, with <SEP> standing for STRING_SEPARADOR: looking up "Caja" in a cache
				// holding "Caja<SEP>Banco A<SEP>77<SEP>x1;;" gives one entry whose fields are
				// {"Caja", "Banco A", "77", "x1"}, so "Banco A" is returned.
				String[] cuentasBancarias = fragment.cuentasBancariasPrefs.split(";;");
				for (int i = 0; i < cuentasBancarias.length; i++) {
					String subCuentas = cuentasBancarias[i];
					if (subCuentas != null) {
						// An entry with no separator splits to a single field. If that field
						// matches, reading index 1 throws ArrayIndexOutOfBoundsException.
						String[] infoCuenta = subCuentas.split(STRING_SEPARADOR);
						// Fields are cuentaNombre, bancoNombre, cuentaNumero and
						// cuentaBancariaObjectId, in the order showBankAccounts writes them, so
						// index 1 is the bank name.
						if (infoCuenta[0].equals(cuentaNombre)) {
							return infoCuenta[1];
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * The dialog is indeterminate and not cancelable, so it blocks the form while the submit task
	 * runs.
	 */
	static void submitDeposit(DepositReportFragment fragment) {
		fragment.progressDialog = ProgressDialog.show(fragment.getActivity(),
				"Por favor espere", "", true, false);
		// The dialog is stored in fragment.progressDialog before execute, so it is already set
		// when the task starts. execute returns at once and the form stays under the dialog.
		new SubmitDepositTask(fragment).execute(new String[] {""});
	}

	// fill spinner cuentas bancarias with the fetched accounts and cache them
	static void showBankAccounts(DepositReportFragment fragment, ArrayList list) {
		// A null list changes nothing: no dialog, no spinner update and no cache write.
		if (list != null) {
			// Every element must be a Map, or the cast below throws ClassCastException.
			Iterator iterator = list.iterator();
			SharedPreferences.Editor editor = fragment.getActivity()
					.getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE).edit();
			while (iterator.hasNext()) {
				Map result = (Map) iterator.next();
				// An item carrying codigoRta is a status entry, not account data. A nonzero code
				// shows the error dialog, and either way the item skips the rebuild below.
				if (result.get("codigoRta") != null) {
					// codigoRta is compared as text, so an Integer 0 and the string "0" both count
					// as success, while "00" counts as an error.
					if (!result.get("codigoRta").toString().equals("0")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								fragment.getActivity());
						builder.setMessage(
								"Se ha producido un error al consultar las cuentas bancarias.")
								.setTitle("Error");
						builder.setNegativeButton(R.string.ok,
								new DepositDialogCloseListener(fragment));
						builder.create().show();
					}
					continue;
				}
				// The names are rebuilt from cuentasResponse, not from the current item.
				// ID_SELECCION always goes first, so spinner positions equal cache index plus one.
				fragment.cuentaNames = new ArrayList<String>();
				// If no account map has a cuentaNombre, "" is stored, and the next
				// loadBankAccounts sees an empty cache and fetches again.
				String cuentasCache = new String();
				// cuentasResponse must already hold the account maps as an ArrayList when this
				// runs. If it is null, this throws NullPointerException.
				Iterator cuentas = ((ArrayList) fragment.cuentasResponse).iterator();
				fragment.cuentaNames.add(ID_SELECCION);
				while (cuentas.hasNext()) {
					Map cuenta = (Map) cuentas.next();
					// Maps without cuentaNombre are left out of both the spinner and the cache, so
					// the two stay in the same order.
					if (cuenta.get("cuentaNombre") != null) {
						String cuentaNombre = cuenta.get("cuentaNombre").toString();
						fragment.cuentaNames.add(cuentaNombre);
						// Cache layout read back by getBankName, getBankAccountId and
						// loadBankAccounts. Each account is cuentaNombre, bancoNombre,
						// cuentaNumero and cuentaBancariaObjectId joined by STRING_SEPARADOR, and
						// ";;" closes the entry. The readers use field indexes 1 and 3, so this
						// order must not change.
						cuentasCache = cuentasCache.concat(cuentaNombre)
								.concat(STRING_SEPARADOR)
								.concat(cuenta.get("bancoNombre").toString())
								.concat(STRING_SEPARADOR)
								.concat(cuenta.get("cuentaNumero").toString())
								.concat(STRING_SEPARADOR)
								.concat(cuenta.get("cuentaBancariaObjectId").toString())
								.concat(";;");
					}
				}
				// Setting a new adapter moves the spinner selection back to position 0, the
				// placeholder.
				ArrayAdapter dataAdapter = new ArrayAdapter(fragment.getActivity(),
						android.R.layout.simple_dropdown_item_1line,
						fragment.cuentaNames);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				fragment.cuentaSpinner.setAdapter(dataAdapter);
				SharedPreferences.Editor cacheEditor = fragment.getActivity()
						.getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE).edit();
				// With this string stored, the next loadBankAccounts fills the spinner from the
				// cache instead of fetching.
				cacheEditor.putString("Cuentas_Bancarias", cuentasCache);
				cacheEditor.commit();
			}
			editor.commit();
		}
	}

	/**
	 * Unlike the bank lookups, this returns the plain index, because the user-account spinner is
	 * filled straight from Cuentas_Usuario with no placeholder. An entry's account number is its
	 * text before the first "-". No match returns 0, the first account.
	 */
	private int findUserAccountIndex(String selectedAccount) {
		// An empty or missing Cuentas_Usuario splits to a single empty entry, which matches only
		// an empty argument, so the result is 0.
		String[] accountsArray = authPrefs.getString("Cuentas_Usuario", "")
				.split(";;");

		for (int i = 0; i < accountsArray.length; i++) {
			// Example: for the entry "15-Centro" the number is "15", so an argument "15" found at
			// i = 2 returns 2. An entry without "-" is compared whole.
			String[] infoCuenta = accountsArray[i].split("-");
			String nroCuenta = infoCuenta[0];
			if (nroCuenta.equals(selectedAccount))
				return i;
		}
		return 0;
	}

	// code of the selected payment method
	static String getDepositMethod(DepositReportFragment fragment) {
		// Unknown or empty payment methods give null.
		if (fragment.formaPago.equals("EFECTIVO")) {
			return "EFVO";
		}
		if (fragment.formaPago.equals("CHEQUE")) {
			return "000368";
		}
		if (fragment.formaPago.equals("TRANSFERENCIA")) {
			return "000369";
		}
		if (fragment.formaPago.equals("DEP AUTOSERVICIO")) {
			return "000316";
		}
		if (fragment.formaPago.equals("DEP VENTANILLA")) {
			return "000315";
		}
		if (fragment.formaPago.equals("BANELCO/LINK")) {
			return "000352";
		}
		return null;
	}

	// deposit id of the given card, from the fetched response or the cache
	static String getCardDepositId(DepositReportFragment fragment, String tarjeta) {
		// The fetched card list is used in place of the cache whenever it is non-null. A card
		// found in neither gives "".
		Object response = fragment.tarjetasResponse;
		if (response != null) {
			// The cast requires an ArrayList of maps, and the first card whose tarjetaNumero
			// equals the argument wins.
			for (Map card : (ArrayList<Map>) response) {
				if (card.get("tarjetaNumero") != null
						&& card.get("tarjetaNumero").equals(tarjeta)) {
					return card.get("tarjetaDepositoObjectId").toString();
				}
			}
		} else {
			String cached = fragment.tarjetasBancariasPrefs;
			if (cached != null && cached.length() > 0) {
				// Example, with <SEP> standing for STRING_SEPARADOR: with "4321<SEP>a1<SEP>d9;;"
				// cached and tarjeta "4321", infoCard is {"4321", "a1", "d9"} and "d9" is
				// returned.
				String[] cardsArray = fragment.tarjetasBancariasPrefs.split(";;");
				for (int i = 0; i < cardsArray.length; i++) {
					String subCards = cardsArray[i];
					if (subCards != null) {
						String[] infoCard = subCards.split(STRING_SEPARADOR);
						// Index 2 is tarjetaDepositoObjectId in the layout written by
						// showBankCards.
						if (infoCard[0].equals(tarjeta)) {
							return infoCard[2];
						}
					}
				}
			}
		}
		return "";
	}

	// fill spinner tarjetas bancarias with the fetched cards and cache them
	static void showBankCards(DepositReportFragment fragment, ArrayList list) {
		if (list != null) {
			Iterator iterator = list.iterator();
			SharedPreferences.Editor editor = fragment.getActivity()
					.getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE).edit();
			while (iterator.hasNext()) {
				Map result = (Map) iterator.next();
				// Same status rule as showBankAccounts. A codigoRta other than "0" opens an error
				// dialog closed through BankCardsReplyErrorListener, and no status item rebuilds
				// the spinner.
				if (result.get("codigoRta") != null) {
					if (!result.get("codigoRta").toString().equals("0")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								fragment.getActivity());
						builder.setMessage(
								"Se ha producido un error al consultar las tarjetas bancarias.")
								.setTitle("Error");
						builder.setNegativeButton(R.string.ok,
								new BankCardsReplyErrorListener(fragment));
						builder.create().show();
					}
					continue;
				}
				// Same rule as showBankAccounts: names come from tarjetasResponse, with
				// ID_SELECCION first so positions match findCardIndex.
				fragment.tarjetaNamesFetched = new ArrayList<String>();
				// A response with no numbered card stores "", so the next loadBankCards fetches
				// again.
				String tarjetasCache = new String();
				// tarjetasResponse must already be an ArrayList of card maps when this runs. If it
				// is null, this throws NullPointerException.
				Iterator cards = ((ArrayList) fragment.tarjetasResponse).iterator();
				fragment.tarjetaNamesFetched.add(ID_SELECCION);
				while (cards.hasNext()) {
					Map card = (Map) cards.next();
					if (card.get("tarjetaNumero") != null) {
						String tarjetaNumero = card.get("tarjetaNumero").toString();
						fragment.tarjetaNamesFetched.add(tarjetaNumero);
						// Card entries hold tarjetaNumero, cuentaBancariaObjectId and
						// tarjetaDepositoObjectId in that order, and getCardDepositId reads index
						// 2. A card with a null in any of these maps throws on toString().
						tarjetasCache = tarjetasCache.concat(tarjetaNumero)
								.concat(STRING_SEPARADOR)
								.concat(card.get("cuentaBancariaObjectId").toString())
								.concat(STRING_SEPARADOR)
								.concat(card.get("tarjetaDepositoObjectId").toString())
								.concat(";;");
					}
				}
				ArrayAdapter dataAdapter = new ArrayAdapter(fragment.getActivity(),
						android.R.layout.simple_dropdown_item_1line,
						fragment.tarjetaNamesFetched);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				// This adapter uses tarjetaNamesFetched, while a cache hit in loadBankCards uses
				// tarjetaNames. Whichever ran last feeds the spinner.
				fragment.tarjetaSpinner.setAdapter(dataAdapter);
				SharedPreferences.Editor cacheEditor = fragment.getActivity()
						.getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE).edit();
				// With this string stored, the next loadBankCards fills the spinner from the cache
				// instead of fetching.
				cacheEditor.putString("Tarjetas_Bancarias", tarjetasCache);
				cacheEditor.commit();
			}
			editor.commit();
		}
	}

	/**
	 * Returns the spinner position of the cached card whose number matches, or 0 when none does.
	 * The position is the cache index plus one because loadBankCards puts ID_SELECCION at position
	 * 0 and then adds the cards in cache order. For example, the second cached card (i = 1) sits
	 * at position 2.
	 */
	private int findCardIndex(String selectedCard) {
		// Reads the committed Tarjetas_Bancarias preference through authPrefs rather than
		// tarjetasBancariasPrefs, so it sees whatever showBankCards stored last. authPrefs is
		// assigned in onCreateView before onCreateView calls this.
		String[] cardsArray = authPrefs.getString("Tarjetas_Bancarias", "")
				.split(";;");

		for (int i = 0; i < cardsArray.length; i++) {
			String[] infoCard = cardsArray[i].split(STRING_SEPARADOR);
			String card = infoCard[0];
			if (card.equals(selectedCard))
				return ++i;
		}
		return 0;

	}

	// object id of the given bank account, from the fetched response or the cache
	static String getBankAccountId(DepositReportFragment fragment, String cuentaNombre) {
		// Same source order and matching rule as getBankName, but returns cuentaBancariaObjectId
		// instead of the bank name.
		Object response = fragment.cuentasResponse;
		if (response != null) {
			for (Map cuenta : (ArrayList<Map>) response) {
				if (cuenta.get("cuentaNombre") != null
						&& cuenta.get("cuentaNombre").equals(cuentaNombre)) {
					return cuenta.get("cuentaBancariaObjectId").toString();
				}
			}
		} else {
			String cached = fragment.cuentasBancariasPrefs;
			if (cached != null && cached.length() > 0) {
				String[] cuentasBancarias = fragment.cuentasBancariasPrefs.split(";;");
				for (int i = 0; i < cuentasBancarias.length; i++) {
					String subCuentas = cuentasBancarias[i];
					if (subCuentas != null) {
						String[] infoCuenta = subCuentas.split(STRING_SEPARADOR);
						// Index 3 is cuentaBancariaObjectId in the layout written by
						// showBankAccounts.
						if (infoCuenta[0].equals(cuentaNombre)) {
							return infoCuenta[3];
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * Same mapping as findCardIndex, over the Cuentas_Bancarias cache. A match at cache index i is
	 * spinner position i + 1, since ID_SELECCION holds position 0. No match gives 0, the
	 * placeholder.
	 */
	private int findBankAccountIndex(String currentAccount) {
		// Matches field 0, the cuentaNombre, against the spinner text that onConfigurationChanged
		// saved as CnfCh_Depo_CuentaBanc, reading the committed preference through authPrefs.
		String[] accountsArray = authPrefs.getString("Cuentas_Bancarias", "")
				.split(";;");

		for (int i = 0; i < accountsArray.length; i++) {
			String[] infoCuenta = accountsArray[i].split(STRING_SEPARADOR);
			String nroCuenta = infoCuenta[0];
			if (nroCuenta.equals(currentAccount))
				return ++i;
		}
		return 0;
	}

	private void loadBankCards() {
		// Kept in tarjetasBancariasPrefs for getCardDepositId, which reads it while
		// tarjetasResponse is null.
		tarjetasBancariasPrefs = getActivity().getSharedPreferences(
				AUTHENTICATION_PREFS, Context.MODE_PRIVATE).getString("Tarjetas_Bancarias", "");

		// if the cached string is blank, the cards are fetched in background,
		// else the spinner is filled from the cache.
		if (tarjetasBancariasPrefs != null
				&& tarjetasBancariasPrefs.length() != 0) {
			// getting results in shared preferences
			String[] cardsArray = tarjetasBancariasPrefs.split(";;");

			// fill spinner tarjetas bancarias
			tarjetaNames = new ArrayList();
			tarjetaNames.add(ID_SELECCION);
			// String.split drops trailing empty strings, so the ";;" closing the last entry adds
			// no blank item. Only the first field of each entry is shown, keeping spinner order
			// equal to cache order.
			for (int i = 0; i < cardsArray.length; i++) {
				String subCuentas = cardsArray[i];
				if (subCuentas != null) {
					String[] infoCard = subCuentas.split(STRING_SEPARADOR);
					// Only the card number is shown: for "4321<SEP>a1<SEP>d9" the spinner gets
					// "4321".
					tarjetaNames.add(infoCard[0]);
				}
			} // end for

			ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(),
					android.R.layout.simple_dropdown_item_1line, tarjetaNames);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			// tarjetaNames feeds only this cache-hit adapter. showBankCards builds its own list in
			// tarjetaNamesFetched.
			tarjetaSpinner.setAdapter(dataAdapter);
			// On a cache hit the spinner is ready, so the dialog shown in onCreateView is
			// dismissed here. On a miss this method leaves it showing.
			progressDialog.dismiss();
		} else {

			// execute returns at once, so onCreateView goes on restoring fields and selections
			// while the fetch runs.
			new LoadCardsTask(this).execute(new String[] {""});
		}
	}

	// load bank accounts
	private void loadBankAccounts() {
		// showBankAccounts writes a new cache string but does not update cuentasBancariasPrefs,
		// which keeps the value read here.
		cuentasBancariasPrefs = getActivity().getSharedPreferences(
				AUTHENTICATION_PREFS, Context.MODE_PRIVATE).getString("Cuentas_Bancarias", "");

		// if the cached string is blank, the accounts are fetched in
		// background, else the spinner is filled from the cache.
		if (cuentasBancariasPrefs != null
				&& cuentasBancariasPrefs.length() != 0) {
			// getting results in shared preferences
			String[] cuentasBancarias = cuentasBancariasPrefs.split(";;");

			// fill spinner cuentas bancarias
			cuentaNames = new ArrayList();
			cuentaNames.add(ID_SELECCION);
			// Spinner order equals cache order after the placeholder, which findBankAccountIndex
			// relies on.
			for (int i = 0; i < cuentasBancarias.length; i++) {
				String subCuentas = cuentasBancarias[i];
				if (subCuentas != null) {
					String[] infoCuenta = subCuentas.split(STRING_SEPARADOR);
					cuentaNames.add(infoCuenta[0]);
				}
			} // end for

			ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(),
					android.R.layout.simple_dropdown_item_1line, cuentaNames);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			cuentaSpinner.setAdapter(dataAdapter);
			// Dismisses the onCreateView dialog only on a cache hit; the miss branch leaves it up.
			progressDialog.dismiss();
		} else {

			// execute returns immediately, and onCreateView continues with the rest of the form.
			new LoadBankAccountsTask(this).execute(new String[] {""});
		}
	}

	/**
	 * Left-pads a one-digit number with "0": "7" becomes "07", and "12" stays as is. Non-numeric
	 * input throws NumberFormatException from Integer.valueOf.
	 */
	static String padTwoDigits(String originalString) {
		String procesadoString;
		if (Integer.valueOf(originalString).intValue() < 10)
			procesadoString = "0" + originalString;
		else {
			procesadoString = originalString;
		}
		return procesadoString;
	}

	/**
	 * The fragment is retained, so after a configuration change onCreateView builds a new view.
	 * This saves the form into CnfCh_Depo_* preferences that onCreateView reads back, then drops
	 * the references to the old views.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		String cuenta;
		String tarjeta;
		// Reassigned to the same preferences file that onCreateView restores from.
		preferences = this.getActivity().getSharedPreferences(
				AUTHENTICATION_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// Spinner text is saved rather than a position, and onCreateView turns it back into a
		// position through findBankAccountIndex or findCardIndex. A null value removes the key,
		// and the restore then selects position 0.
		if (cuentaSpinner != null && cuentaSpinner.getSelectedItem() != null)
			cuenta = cuentaSpinner.getSelectedItem().toString();
		else {
			cuenta = null;
		}

		if (tarjetaSpinner != null && tarjetaSpinner.getSelectedItem() != null)
			tarjeta = tarjetaSpinner.getSelectedItem().toString();
		else {
			tarjeta = null;
		}
		// 0 is stored when the role is not DIST, nothing is selected, or the entry starts with
		// "Propia". Otherwise the text before the first "-" must be numeric, or Integer.valueOf
		// throws.
		Integer nroCuenta = Integer.valueOf(0);
		if (cuentaUsuarioSpinner != null
				&& cuentaUsuarioSpinner.getSelectedItem() != null
				&& authPrefs.getString("Auth_Rol", "") != null
				&& authPrefs.getString("Auth_Rol", "").equals(ROL_DIST)) {
			String[] cuentaCuenta = cuentaUsuarioSpinner.getSelectedItem()
					.toString().split("-");
			if (cuentaCuenta[0] != null && !cuentaCuenta[0].equals("Propia"))
				nroCuenta = Integer.valueOf(cuentaCuenta[0]);
		}

		// Starts from the current moment. Only year, month and day can be replaced, and only the
		// date part is written below.
		Calendar today = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Calendar months are zero-based, hence the - 1: a displayed month "3" sets
		// Calendar.MARCH, which is 2. Non-numeric text in the three displays throws
		// NumberFormatException; with one of them empty, today's date is saved instead.
		if (!datePicker.yearDisplay.getText().toString().equals("")
				&& !datePicker.monthDisplay.getText().toString().equals("")
				&& !datePicker.dayDisplay.getText().toString().equals(""))
			today.set(Integer.valueOf(datePicker.yearDisplay.getText().toString())
					.intValue(), Integer.valueOf(
					padTwoDigits(datePicker.monthDisplay.getText().toString()))
					.intValue() - 1,
					Integer.valueOf(datePicker.dayDisplay.getText().toString())
							.intValue());

		// Observations and the other plain text fields are saved even when empty, whereas amount
		// and total below store null for empty text.
		editor.putString("CnfCh_Depo_Obs", observacionesField != null ? observacionesField.getText()
				.toString() : null);
		// A null value makes SharedPreferences remove the key. getString(..., "") then yields "",
		// and the restore code falls back to its default.
		editor.putString("CnfCh_Depo_Monto",
				(montoField != null) && montoField.getText().length() > 0 ? montoField
						.getText().toString() : null);
		editor.putString("CnfCh_Depo_Total",
				(totalView != null) && totalView.getText().length() > 0 ? totalView
						.getText().toString() : null);
		editor.putString("CnfCh_Depo_NroOpe",
				nroOpeField != null ? nroOpeField.getText().toString() : null);
		editor.putString("CnfCh_Depo_Sucu", sucursalField != null ? sucursalField
				.getText().toString() : null);
		editor.putString("CnfCh_Depo_Banco",
				bancoView != null ? bancoView.getText().toString() : null);
		editor.putString("CnfCh_Depo_NroSobre",
				sobreField != null ? sobreField.getText().toString() : null);
		editor.putString("CnfCh_Depo_CuentaBanc", cuenta);
		editor.putString("CnfCh_Depo_TarjetaBanc", tarjeta);
		// Always a numeric string, "0" unless a DIST user picked a numbered account. onCreateView
		// passes it to findUserAccountIndex.
		editor.putString("CnfCh_Depo_Cuenta", nroCuenta.toString());
		// Saved as yyyy-MM-dd because onCreateView splits it on "-" into year, month and day.
		editor.putString("CnfCh_Depo_Fecha", df.format(today.getTime()));
		// Hour and minute are stored as typed, with no padding. onCreateView restores them only
		// when the date key is present.
		editor.putString("CnfCh_Depo_Hora", datePicker.hourDisplay.getText()
				.toString());
		editor.putString("CnfCh_Depo_Minuto", datePicker.minuteDisplay
				.getText().toString());

		// Denomination counts are stored as raw text. The total is stored separately and put back
		// as it is, not recomputed from these counts.
		editor.putString("CnfCh_Depo_UnPeso",
				unPesoField != null ? unPesoField.getText().toString() : null);
		editor.putString("CnfCh_Depo_DosPeso",
				dosPesosField != null ? dosPesosField.getText().toString()
						: null);
		editor.putString("CnfCh_Depo_CincoPeso",
				cincoPesosField != null ? cincoPesosField.getText().toString()
						: null);
		editor.putString("CnfCh_Depo_DiezPeso",
				diezPesosField != null ? diezPesosField.getText().toString()
						: null);
		editor.putString("CnfCh_Depo_VeintePeso",
				veintePesosField != null ? veintePesosField.getText()
						.toString() : null);
		editor.putString("CnfCh_Depo_CincuentaPeso",
				cincuentaPesosField != null ? cincuentaPesosField.getText()
						.toString() : null);
		editor.putString("CnfCh_Depo_CienPeso",
				cienPesosField != null ? cienPesosField.getText().toString()
						: null);

		// Every value is read before the fields are nulled below. Nulling them earlier would make
		// the null checks above store null.
		editor.commit();
		// Lets the retained fragment release the old views. onCreateView assigns these fields
		// again.
		observacionesField = null;
		unPesoField = null;
		dosPesosField = null;
		cincoPesosField = null;
		diezPesosField = null;
		veintePesosField = null;
		cincuentaPesosField = null;
		cienPesosField = null;
		montoField = null;
		totalView = null;
		nroOpeField = null;
		sucursalField = null;
		bancoView = null;
		sobreField = null;
		// cuentaSpinner, tarjetaSpinner and datePicker keep pointing at the old views until
		// onCreateView assigns them again.
		cuentaUsuarioSpinner = null;
	}

	/**
	 * One file holds login data, caches, saved form state and page indexes. CuentasMenuFragment
	 * and its click listener open it by the same literal.
	 */
	private static final String AUTHENTICATION_PREFS = "AUTHENTICATION_FILE_NAME";
	/**
	 * Placeholder at position 0 of the bank account and card spinners, which is why those lookups
	 * return index plus one.
	 */
	private static final String ID_SELECCION = "-Seleccionar-";
	/**
	 * U+FFFD separates fields within one cached entry, and ";;" separates entries. Neither may
	 * appear inside a cached value, or the field indexes shift.
	 */
	private static final String STRING_SEPARADOR = "\ufffd";
	/**
	 * Auth_Rol value that shows the user-account spinner and lets onConfigurationChanged save a
	 * number from it.
	 */
	private static final String ROL_DIST = "DIST";

	/**
	 * Assigned in onCreateView. The index finders and onConfigurationChanged read through it, so
	 * they need the view built first.
	 */
	SharedPreferences authPrefs;
	String authUser;
	Integer authAccount;
	/**
	 * Points to the same file as authPrefs and is reassigned in onCreateView and
	 * onConfigurationChanged.
	 */
	SharedPreferences preferences;
	/**
	 * While these are null, the lookups fall back to the cached strings in cuentasBancariasPrefs
	 * and tarjetasBancariasPrefs.
	 */
	Object cuentasResponse;
	Object tarjetasResponse;
	Object pendingResponse;
	/**
	 * Whenever loadBankAccounts or showBankAccounts builds this list, ID_SELECCION is its first
	 * item.
	 */
	ArrayList<String> cuentaNames;
	/**
	 * Filled from the cache by loadBankCards. showBankCards fills tarjetaNamesFetched from
	 * tarjetasResponse instead.
	 */
	ArrayList<String> tarjetaNames;
	ArrayList<String> tarjetaNamesFetched;
	Spinner cuentaSpinner;
	Spinner tarjetaSpinner;
	Spinner bancoEmisorSpinner;

	/**
	 * Snapshots of the cache strings taken by loadBankAccounts and loadBankCards. getBankName,
	 * getBankAccountId and getCardDepositId split them when no response is held.
	 */
	String cuentasBancariasPrefs;
	String tarjetasBancariasPrefs;

	TextView promoView;
	TextView datosView;
	EditText observacionesField;
	EditText montoField;
	EditText nroOpeField;
	EditText cienPesosField;
	EditText cincuentaPesosField;
	EditText veintePesosField;
	EditText diezPesosField;
	EditText cincoPesosField;
	EditText dosPesosField;
	EditText unPesoField;
	EditText sucursalField;
	EditText sobreField;
	EditText titularField;
	EditText numChequeField;
	TextView bancoView;
	TextView totalView;
	/**
	 * Holds the dialog last shown by onCreateView or submitDeposit, and each show replaces the
	 * reference.
	 */
	ProgressDialog progressDialog;
	DateTimePicker datePicker;
	Spinner cuentaUsuarioSpinner;
	Integer authClient;
	/**
	 * Read with a "" default, so it is never null after onCreateView.
	 */
	String modifiedOperationId;
	/**
	 * Never null once onCreateView has run, since it is read with a "" default. getDepositMethod
	 * calls equals on it.
	 */
	String formaPago;
	TableRow tarjetaRow;
	TableRow nroOpeRow;
	TableRow cuentaRow;
	TableRow bancoRow;
	TableRow sucursalRow;
	TableRow sobreRow;
	TableRow bancoEmisorRow;
	TableRow numChequeRow;
	TableRow titularRow;
	TableRow billetesRow;
	TableRow montoRow;
	TableRow cuentaUsuarioRow;

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false, so the framework adds the returned view to the container.
		View view = inflater.inflate(R.layout.informar_deposito_fragment,
				container, false);

		// setting true retain fragment when rotation changes
		setRetainInstance(true);

		// Blocks the form until data is ready. EFECTIVO and CHEQUE dismiss it at once, and
		// loadBankAccounts or loadBankCards dismiss it on a cache hit.
		progressDialog = ProgressDialog.show(getActivity(), "Por favor espere",
				"", true, false);

		promoView = (TextView) view.findViewById(R.id.txtPromo);

		datosView = (TextView) view.findViewById(R.id.txtDatos);
		montoField = (EditText) view.findViewById(R.id.txtMonto);
		titularField = (EditText) view.findViewById(R.id.txtTitular);
		observacionesField = (EditText) view.findViewById(R.id.txtObservaciones);
		nroOpeField = (EditText) view.findViewById(R.id.txtNroOpe);
		sucursalField = (EditText) view.findViewById(R.id.txtSucursal);
		sobreField = (EditText) view.findViewById(R.id.txtSobre);
		numChequeField = (EditText) view.findViewById(R.id.txtNumCheque);
		
		tarjetaSpinner = (Spinner) view.findViewById(R.id.cmbTarjBancaria);
		cuentaSpinner = (Spinner) view.findViewById(R.id.cmbCtaBancaria);
		bancoEmisorSpinner = (Spinner) view.findViewById(R.id.cmbBancoEmisor);

		bancoView = (TextView) view.findViewById(R.id.txtBanco);
		datePicker = (DateTimePicker) view.findViewById(R.id.datePicker1);
		cuentaUsuarioSpinner = (Spinner) view.findViewById(R.id.cmbCuenta);

		tarjetaRow = (TableRow) view.findViewById(R.id.troTarjetaBancaria);
		nroOpeRow = (TableRow) view.findViewById(R.id.troNroOpe);
		cuentaRow = (TableRow) view.findViewById(R.id.troCtaBancaria);
		bancoRow = (TableRow) view.findViewById(R.id.troBanco);
		sucursalRow = (TableRow) view.findViewById(R.id.troSucursal);
		sobreRow = (TableRow) view.findViewById(R.id.troSobre);
		bancoEmisorRow = (TableRow) view.findViewById(R.id.troBancoEmisor);
		numChequeRow = (TableRow) view.findViewById(R.id.troNumCheque);
		titularRow = (TableRow) view.findViewById(R.id.troTitular);
		billetesRow = (TableRow) view.findViewById(R.id.troBilletes);
		montoRow = (TableRow) view.findViewById(R.id.troMonto);
		cuentaUsuarioRow = (TableRow) view.findViewById(R.id.troCuenta);

		// Tabla de denominaciones
		cienPesosField = (EditText) view.findViewById(R.id.txtCienPesos);
		cincuentaPesosField = (EditText) view.findViewById(R.id.txtCincuentaPesos);
		veintePesosField = (EditText) view.findViewById(R.id.txtVeintePesos);
		diezPesosField = (EditText) view.findViewById(R.id.txtDiezPesos);
		cincoPesosField = (EditText) view.findViewById(R.id.txtCincoPesos);
		dosPesosField = (EditText) view.findViewById(R.id.txtDosPesos);
		unPesoField = (EditText) view.findViewById(R.id.txtUnPesos);
		totalView = (TextView) view.findViewById(R.id.txtTotal);

		// Starts at "0", and only the EFECTIVO branch replaces it with a saved total.
		totalView.setText("0");
		
		// Mode 0 is Context.MODE_PRIVATE, and this is the same file that authPrefs opens below.
		preferences = getActivity().getSharedPreferences(AUTHENTICATION_PREFS,
				0);
		// Observations are restored for every payment method, and a missing key gives an empty
		// field.
		observacionesField
				.setText(preferences.getString("CnfCh_Depo_Obs", "") != null
						&& preferences.getString("CnfCh_Depo_Obs", "").length() > 0 ? preferences
						.getString("CnfCh_Depo_Obs", "") : "");
		// Restores what onConfigurationChanged saved. datos[0], datos[1] and datos[2] are year,
		// month and day from the yyyy-MM-dd string.
		if (preferences.getString("CnfCh_Depo_Fecha", "") != null
				&& preferences.getString("CnfCh_Depo_Fecha", "").length() > 0) {
			String[] datos = preferences.getString("CnfCh_Depo_Fecha", "")
					.split("-");
			// The month comes back as formatted by MM, for example "03" where "3" was typed; the
			// day is zero-padded the same way.
			datePicker.yearDisplay.setText(datos[0]);
			datePicker.monthDisplay.setText(datos[1]);
			datePicker.dayDisplay.setText(datos[2]);
			// Hour and minute are restored only together with a saved date, since
			// onConfigurationChanged writes all three in one commit.
			datePicker.hourDisplay.setText(preferences.getString(
					"CnfCh_Depo_Hora", ""));
			datePicker.minuteDisplay.setText(preferences.getString(
					"CnfCh_Depo_Minuto", ""));
		}

		// Each listener is built with this fragment. They are attached on every onCreateView
		// because each inflate creates new views.
		cuentaSpinner.setOnItemSelectedListener(new BankAccountSelectionListener(this));
		cienPesosField.setOnFocusChangeListener(new Factor100FocusListener(this));
		cincuentaPesosField.setOnFocusChangeListener(new Factor50FocusListener(this));
		veintePesosField.setOnFocusChangeListener(new Factor20FocusListener(this));
		diezPesosField.setOnFocusChangeListener(new Factor10FocusListener(this));
		cincoPesosField.setOnFocusChangeListener(new Factor5FocusListener(this));
		dosPesosField.setOnFocusChangeListener(new Factor2FocusListener(this));
		unPesoField.setOnFocusChangeListener(new Factor1FocusListener(this));

		// The same preferences file holds the login data, the caches and the saved form state.
		authPrefs = getActivity().getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE);
		modifiedOperationId = authPrefs.getString("Nro_Ope_Depo_Modif", "");

		authUser = authPrefs.getString("Auth_Usuario", "");
		// authAccount is 0 when Auth_Cuenta is absent.
		authAccount = authPrefs.getInt("Auth_Cuenta", 0);

		formaPago = authPrefs.getString("FormaPagoDeposito", "");

		datosView.setText("Forma Pago: " + formaPago);

		// Each payment method shows its own rows. getDepositMethod maps the same names to submission
		// codes.
		if (formaPago.equals("EFECTIVO")) {
			progressDialog.dismiss();
			// Cash uses the denomination table and hides the single amount field.
			billetesRow.setVisibility(View.VISIBLE);			
			montoRow.setVisibility(View.GONE);
			
			// Falls back to "0", the same text set before the branch.
			totalView
					.setText(preferences.getString("CnfCh_Depo_Total", "") != null
							&& preferences.getString("CnfCh_Depo_Total", "")
									.length() > 0 ? preferences.getString(
							"CnfCh_Depo_Total", "") : "0");
			
			unPesoField
					.setText(preferences.getString("CnfCh_Depo_UnPeso", "") != null
							&& preferences.getString("CnfCh_Depo_UnPeso", "")
									.length() > 0 ? preferences.getString(
							"CnfCh_Depo_UnPeso", "") : "");
			
			dosPesosField
					.setText(preferences.getString("CnfCh_Depo_DosPeso", "") != null
							&& preferences.getString("CnfCh_Depo_DosPeso", "")
									.length() > 0 ? preferences.getString(
							"CnfCh_Depo_DosPeso", "") : "");
			
			cincoPesosField
					.setText(preferences.getString("CnfCh_Depo_CincoPeso", "") != null
							&& preferences.getString("CnfCh_Depo_CincoPeso", "")
									.length() > 0 ? preferences.getString(
							"CnfCh_Depo_CincoPeso", "") : "");
			
			
			diezPesosField
					.setText(preferences.getString("CnfCh_Depo_DiezPeso", "") != null
							&& preferences.getString("CnfCh_Depo_DiezPeso", "")
									.length() > 0 ? preferences.getString(
							"CnfCh_Depo_DiezPeso", "") : "");
			
			
			veintePesosField
					.setText(preferences.getString("CnfCh_Depo_VeintePeso", "") != null
							&& preferences.getString("CnfCh_Depo_VeintePeso", "")
									.length() > 0 ? preferences.getString(
							"CnfCh_Depo_VeintePeso", "") : "");
			
			
			cincuentaPesosField
					.setText(preferences.getString("CnfCh_Depo_CincuentaPeso",
							"") != null
							&& preferences.getString("CnfCh_Depo_CincuentaPeso",
									"").length() > 0 ? preferences.getString(
							"CnfCh_Depo_CincuentaPeso", "") : "");
			
			
			cienPesosField
					.setText(preferences.getString("CnfCh_Depo_CienPeso", "") != null
							&& preferences.getString("CnfCh_Depo_CienPeso", "")
									.length() > 0 ? preferences.getString(
							"CnfCh_Depo_CienPeso", "") : "");
			
			
			// Only the DIST role chooses among Cuentas_Usuario entries. The spinner shows the raw
			// entries, and onConfigurationChanged saves the text before the first "-" as
			// CnfCh_Depo_Cuenta.
			if (authPrefs.getString("Auth_Rol", "") != null
					&& authPrefs.getString("Auth_Rol", "").equals(ROL_DIST)) {
				
				cuentaUsuarioRow.setVisibility(View.VISIBLE);
				
				// Llenar spinner con cuentas de usuario si el usuario es
				// distribuidor
				String[] cuentasUsuario = authPrefs.getString("Cuentas_Usuario",
						"").split(";;");
				
				// An empty Cuentas_Usuario yields one blank entry, so the spinner still has an
				// item at position 0.
				ArrayList<String> cuentas = new ArrayList<String>(
						Arrays.asList(cuentasUsuario));
				
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						getActivity(),
						android.R.layout.simple_dropdown_item_1line, cuentas);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				
				// selecciona el ultimo seleccionado
				cuentaUsuarioSpinner.setAdapter(dataAdapter);

				// An unmatched saved value, such as the "0" stored for "Propia", falls back to
				// position 0.
				if (preferences.getString("CnfCh_Depo_Cuenta", "") != null
						&& preferences.getString("CnfCh_Depo_Cuenta", "")
								.length() > 0)
					cuentaUsuarioSpinner.setSelection(findUserAccountIndex(preferences
							.getString("CnfCh_Depo_Cuenta", "")));
				else
					cuentaUsuarioSpinner.setSelection(0);
			}
		} else if (formaPago.equals("TRANSFERENCIA")) {
			nroOpeRow.setVisibility(View.VISIBLE);
			cuentaRow.setVisibility(View.VISIBLE);
			bancoRow.setVisibility(View.VISIBLE);
			sucursalRow.setVisibility(View.VISIBLE);
			nroOpeField.setNextFocusDownId(cuentaSpinner.getId()); // focus to
																	// the account
																	// spinner
			loadBankAccounts();	
			// These restores run after the account load has started. On a cache miss the fetch is
			// still in progress while they run.
			montoField
			.setText(preferences.getString("CnfCh_Depo_Monto", "") != null
					&& preferences.getString("CnfCh_Depo_Monto", "")
							.length() > 0 ? preferences.getString(
					"CnfCh_Depo_Monto", "") : "");
			
			nroOpeField
			.setText(preferences.getString("CnfCh_Depo_NroOpe", "") != null
					&& preferences.getString("CnfCh_Depo_NroOpe", "")
							.length() > 0 ? preferences.getString(
					"CnfCh_Depo_NroOpe", "") : "");
			
			// bancoView gets the saved text, not a value looked up from the selected account.
			bancoView
			.setText(preferences.getString("CnfCh_Depo_Banco", "") != null
					&& preferences.getString("CnfCh_Depo_Banco", "")
							.length() > 0 ? preferences.getString(
					"CnfCh_Depo_Banco", "") : "");
			
			sucursalField
			.setText(preferences.getString("CnfCh_Depo_Sucu", "") != null
					&& preferences.getString("CnfCh_Depo_Sucu", "")
							.length() > 0 ? preferences.getString(
					"CnfCh_Depo_Sucu", "") : "");
			
			
			// Runs right after loadBankAccounts. On a cache hit the adapter is already set, so the
			// index from findBankAccountIndex lines up with the placeholder-first list.
			if (preferences.getString("CnfCh_Depo_CuentaBanc", "") != null
					&& preferences.getString("CnfCh_Depo_CuentaBanc", "")
							.length() > 0)
					cuentaSpinner.setSelection(findBankAccountIndex(preferences
							.getString("CnfCh_Depo_CuentaBanc", "")));
			else
					cuentaSpinner.setSelection(0);
		} else if (formaPago.equals("BANELCO/LINK")) {
			// BANELCO/LINK uses the card spinner instead of the account spinner and restores no
			// bank or branch text.
			tarjetaRow.setVisibility(View.VISIBLE);			
			nroOpeRow.setVisibility(View.VISIBLE);
			montoField.setNextFocusDownId(tarjetaSpinner.getId()); // focus to
																	// the card
																	// spinner
			loadBankCards();
			
			montoField
			.setText(preferences.getString("CnfCh_Depo_Monto", "") != null
					&& preferences.getString("CnfCh_Depo_Monto", "")
							.length() > 0 ? preferences.getString(
					"CnfCh_Depo_Monto", "") : "");

	nroOpeField
			.setText(preferences.getString("CnfCh_Depo_NroOpe", "") != null
					&& preferences.getString("CnfCh_Depo_NroOpe", "")
							.length() > 0 ? preferences.getString(
					"CnfCh_Depo_NroOpe", "") : "");

			
			// Runs right after loadBankCards, with the same index-plus-one mapping through
			// findCardIndex.
			if (preferences.getString("CnfCh_Depo_TarjetaBanc", "") != null
					&& preferences.getString("CnfCh_Depo_TarjetaBanc", "")
							.length() > 0)
				tarjetaSpinner.setSelection(findCardIndex(preferences
								.getString("CnfCh_Depo_TarjetaBanc", "")));
			else tarjetaSpinner.setSelection(0);
		} else if (formaPago.equals("CHEQUE")) {
			// nothing is loaded for this payment method
			progressDialog.dismiss();
			// Cheque shows the most rows but loads no spinner and restores nothing here beyond the
			// observations and date handled above.
			nroOpeRow.setVisibility(View.VISIBLE);
			cuentaRow.setVisibility(View.VISIBLE);
			bancoRow.setVisibility(View.VISIBLE);
			sucursalRow.setVisibility(View.VISIBLE);
			sobreRow.setVisibility(View.VISIBLE);
			bancoEmisorRow.setVisibility(View.VISIBLE);
			numChequeRow.setVisibility(View.VISIBLE);
			titularRow.setVisibility(View.VISIBLE);
		} else if (formaPago.equals("DEP VENTANILLA")) {
			// Same rows, loads and restores as TRANSFERENCIA.
			nroOpeRow.setVisibility(View.VISIBLE);
			cuentaRow.setVisibility(View.VISIBLE);
			bancoRow.setVisibility(View.VISIBLE);
			sucursalRow.setVisibility(View.VISIBLE);
			nroOpeField.setNextFocusDownId(cuentaSpinner.getId()); // focus to
																	// the account
																	// spinner
			loadBankAccounts();
			montoField
			.setText(preferences.getString("CnfCh_Depo_Monto", "") != null
					&& preferences.getString("CnfCh_Depo_Monto", "")
							.length() > 0 ? preferences.getString(
					"CnfCh_Depo_Monto", "") : "");
			
			nroOpeField
			.setText(preferences.getString("CnfCh_Depo_NroOpe", "") != null
					&& preferences.getString("CnfCh_Depo_NroOpe", "")
							.length() > 0 ? preferences.getString(
					"CnfCh_Depo_NroOpe", "") : "");
			
			bancoView
			.setText(preferences.getString("CnfCh_Depo_Banco", "") != null
					&& preferences.getString("CnfCh_Depo_Banco", "")
							.length() > 0 ? preferences.getString(
					"CnfCh_Depo_Banco", "") : "");
			
			sucursalField
			.setText(preferences.getString("CnfCh_Depo_Sucu", "") != null
					&& preferences.getString("CnfCh_Depo_Sucu", "")
							.length() > 0 ? preferences.getString(
					"CnfCh_Depo_Sucu", "") : "");
			
			if (preferences.getString("CnfCh_Depo_CuentaBanc", "") != null
					&& preferences.getString("CnfCh_Depo_CuentaBanc", "")
							.length() > 0)
					cuentaSpinner.setSelection(findBankAccountIndex(preferences
							.getString("CnfCh_Depo_CuentaBanc", "")));
			else 
				cuentaSpinner.setSelection(0);
					
		} else {
			// A formaPago matching no branch, including "", shows no extra rows and loads nothing.
			if (formaPago.equals("DEP AUTOSERVICIO")) {
				nroOpeRow.setVisibility(View.VISIBLE);
				cuentaRow.setVisibility(View.VISIBLE);
				bancoRow.setVisibility(View.VISIBLE);
				sucursalRow.setVisibility(View.VISIBLE);
				// Self-service adds the envelope row to the rows that transfers show.
				sobreRow.setVisibility(View.VISIBLE);
				nroOpeField.setNextFocusDownId(cuentaSpinner.getId()); // focus
																		// to the
																		// account
																		// spinner

				loadBankAccounts();
				montoField
				.setText(preferences.getString("CnfCh_Depo_Monto", "") != null
						&& preferences.getString("CnfCh_Depo_Monto", "")
								.length() > 0 ? preferences.getString(
						"CnfCh_Depo_Monto", "") : "");
				
				nroOpeField
				.setText(preferences.getString("CnfCh_Depo_NroOpe", "") != null
						&& preferences.getString("CnfCh_Depo_NroOpe", "")
								.length() > 0 ? preferences.getString(
						"CnfCh_Depo_NroOpe", "") : "");
				
				bancoView
				.setText(preferences.getString("CnfCh_Depo_Banco", "") != null
						&& preferences.getString("CnfCh_Depo_Banco", "")
								.length() > 0 ? preferences.getString(
						"CnfCh_Depo_Banco", "") : "");
				
				sucursalField
				.setText(preferences.getString("CnfCh_Depo_Sucu", "") != null
						&& preferences.getString("CnfCh_Depo_Sucu", "")
								.length() > 0 ? preferences.getString(
						"CnfCh_Depo_Sucu", "") : "");
				
				// Only this branch restores the envelope number.
				sobreField
				.setText(preferences.getString("CnfCh_Depo_NroSobre", "") != null
						&& preferences.getString("CnfCh_Depo_NroSobre", "")
								.length() > 0 ? preferences.getString(
						"CnfCh_Depo_NroSobre", "") : "");
				
				if (preferences.getString("CnfCh_Depo_CuentaBanc", "") != null
						&& preferences.getString("CnfCh_Depo_CuentaBanc", "")
								.length() > 0)
						cuentaSpinner.setSelection(findBankAccountIndex(preferences.getString("CnfCh_Depo_CuentaBanc", "")));
				else 
					cuentaSpinner.setSelection(0);
			}
		}

		// Cancelar button
		Button btnCancelar = (Button) view.findViewById(R.id.btnCancelar);
		// Aceptar button
		Button btnAceptar = (Button) view.findViewById(R.id.btnAceptar);

		// cancelar button click event
		btnCancelar.setOnClickListener(new OpenDepositTypeListener(this));

		// aceptar button click event
		btnAceptar.setOnClickListener(new DepositConfirmClickListener(this));

		// Reopened in private mode before recording this screen's page index.
		preferences = getActivity().getSharedPreferences(AUTHENTICATION_PREFS,
				0);
		SharedPreferences.Editor prefsEditor = preferences.edit();
		// CuentasMenuFragment stores the same value 6 under a different key,
		// CnfCh_IndexSelectedSis.
		prefsEditor.putInt("CnfCh_IndexSelectedTes", 6);
		prefsEditor.commit();

		return view;
	}

}
