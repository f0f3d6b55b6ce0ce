/*
 * Lists the user's accounts from the "Cuentas_Usuario_Sin_Plat_Full" preference. The list is
 * filtered by the type and description that CuentaFilterFragment stored, and each row shows its
 * balance, with a grand total in the footer. Tapping a row opens the sale dialog through
 * CuentaItemClickListener; the dialog, its amount field and the chosen account name live in fields
 * here so the sale listeners can share them. onVentaResult shows a sale reply and starts
 * AccountListLoadTask. onCuentasLoaded takes a received account list, rewrites four account
 * preferences and swaps in a fresh instance that re-reads them.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public final class CuentaListFragment extends Fragment
{
	Object pendingObject;
	SharedPreferences prefs;
	SharedPreferences selectionPrefs;
	/**
	 * Read from preferences in onCreateView; an empty string turns either filter off.
	 */
	String tipoFiltro;
	String descripcionFiltro;
	View rootView;
	View headerView;
	View footerView;
	TextView montoTotalView;
	/**
	 * Wait dialog that ConfirmVentaListener shows before SellBalanceTask runs.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Refreshes the fallback context so it points at the current activity.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		context = getActivity();
	}
	
	/**
	 * Fallback context, used when getActivity() returns null. It is set when the view is built
	 * and refreshed on configuration change.
	 */
	Context context = this.getActivity();
	
	/**
	 * Row maps with the keys "Numero", "Nombre", "Tipo Cuenta" and "Saldo", built in onCreateView
	 * and handed to CuentaAdapter.
	 */
	private ArrayList cuentas;
	CuentaAdapter adapter;
	ListView listView;
	
	/**
	 * Name of the tapped account, taken from the row's second TextView;
	 * getNumeroCuentaSeleccionada matches it against the first stored field.
	 */
	String cuentaSeleccionada;
	/**
	 * The dialog's amount field, which VentaSaldoClickListener requires to be non-empty before it
	 * asks for confirmation.
	 */
	TextView montoInput;
	Button volverButton;
	Dialog saldoDialog;
	RadioGroup dialogGroup;
	
	// Stores the received accounts as ";;"-separated entries with "¡"-separated fields and reloads the list.
	void onCuentasLoaded(ArrayList list) {
		// A null list takes the error alert below and touches no preference.
		if (list != null) {
			SharedPreferences sharedPreferences;
			if (getActivity() != null) {
				sharedPreferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
			} else {
				sharedPreferences = context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
			}
			sharedPreferences.getString("Cuentas_Usuario", "");
			sharedPreferences.getString("Cuentas_Usuario_All", "");
			sharedPreferences.getString("Cuentas_Usuario_Sin_Plat", "");
			sharedPreferences.getString("Cuentas_Usuario_Sin_Plat_Full", "");
			String cuentasUsuario = "";
			String cuentasAll = "";
			String cuentasSinPlat = "";
			String cuentasSinPlatFull = "";
			// Each entry is a set of fields joined by "¡" and ended by ";;". For example, a
			// three-key map for point of sale "Kiosco" number 12 gives "Kiosco¡12¡PV;;" in both
			// full lists and "12-Kiosco;;" in both plain lists.
			for (Map map : (ArrayList<Map>) list) {
				// Entries whose "codigoRta" is "0" are skipped; maps without that key are kept.
				if (map.get("codigoRta") != null && map.get("codigoRta").toString().equals("0")) {
					continue;
				}
				// "PLAT" and "PR" accounts go only to the all-accounts list, with three fields,
				// and to the user list.
				if (!map.get("tipoCuenta").toString().equals("PLAT") && !map.get("tipoCuenta").toString().equals("PR")) {
					cuentasSinPlat = cuentasSinPlat.concat(map.get("numeroCuenta").toString()).concat("-")
							.concat(map.get("descripcion").toString()).concat(";;");
					// Maps of at most three entries carry no balances and get three fields. Larger
					// maps add saldoVirtual, saldoSube and saldoCobro as fields four to six, which
					// onCreateView divides by 100.
					if (map.size() <= 3) {
						cuentasAll = cuentasAll.concat(map.get("descripcion").toString()).concat("\u00a1")
								.concat(map.get("numeroCuenta").toString()).concat("\u00a1")
								.concat(map.get("tipoCuenta").toString()).concat(";;");
						cuentasSinPlatFull = cuentasSinPlatFull.concat(map.get("descripcion").toString()).concat("\u00a1")
								.concat(map.get("numeroCuenta").toString()).concat("\u00a1")
								.concat(map.get("tipoCuenta").toString()).concat(";;");
					} else {
						cuentasSinPlatFull = cuentasSinPlatFull.concat(map.get("descripcion").toString()).concat("\u00a1")
								.concat(map.get("numeroCuenta").toString()).concat("\u00a1")
								.concat(map.get("tipoCuenta").toString()).concat("\u00a1")
								.concat(map.get("saldoVirtual").toString()).concat("\u00a1")
								.concat(map.get("saldoSube").toString()).concat("\u00a1")
								.concat(map.get("saldoCobro").toString()).concat(";;");
						cuentasAll = cuentasAll.concat(map.get("descripcion").toString()).concat("\u00a1")
								.concat(map.get("numeroCuenta").toString()).concat("\u00a1")
								.concat(map.get("tipoCuenta").toString()).concat("\u00a1")
								.concat(map.get("saldoVirtual").toString()).concat("\u00a1")
								.concat(map.get("saldoSube").toString()).concat("\u00a1")
								.concat(map.get("saldoCobro").toString()).concat(";;");
					}
				} else {
					cuentasAll = cuentasAll.concat(map.get("descripcion").toString()).concat("\u00a1")
							.concat(map.get("numeroCuenta").toString()).concat("\u00a1")
							.concat(map.get("tipoCuenta").toString()).concat(";;");
				}
				// Every kept entry, of any type, is added here as "numero-descripcion".
				cuentasUsuario = cuentasUsuario.concat(map.get("numeroCuenta").toString()).concat("-")
						.concat(map.get("descripcion").toString()).concat(";;");
			}
			SharedPreferences.Editor editor = (getActivity() != null
					? getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)
					: context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)).edit();
			editor.putString("Cuentas_Usuario", cuentasUsuario);
			editor.putString("Cuentas_Usuario_All", cuentasAll);
			editor.putString("Cuentas_Usuario_Sin_Plat", cuentasSinPlat);
			editor.putString("Cuentas_Usuario_Sin_Plat_Full", cuentasSinPlatFull);
			editor.commit();
			// A new instance replaces this one in containerV so the list is rebuilt from the
			// stored string. When the fragment manager is null, the saved context is cast to
			// Activity to reach one.
			CuentaListFragment cuentaListFragment = new CuentaListFragment();
			(getFragmentManager() != null ? getFragmentManager() : ((Activity) context).getFragmentManager())
					.beginTransaction().replace(R.id.containerV, cuentaListFragment).commit();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity() != null ? getActivity() : context);
		builder.setMessage("Se ha producido un error al consultar las cuentas. Por favor, intente nuevamente.")
				.setTitle("Error");
		builder.setNegativeButton(R.string.ok, new EmptyDialogClickListener(this));
		builder.create().show();
	}
	
	/**
	 * Acts only when the map has a "codigoRta", and it then also needs "mensaje". A "0" code shows
	 * a check icon and any other code a warning. The sale dialog is then dismissed and
	 * AccountListLoadTask started; a null map or missing code leaves the sale dialog open.
	 */
	void onVentaResult(Map map) {
		if (map != null && map.get("codigoRta") != null) {
			AlertDialog.Builder builder;
			if (getActivity() != null) {
				builder = new AlertDialog.Builder(getActivity());
			} else {
				builder = new AlertDialog.Builder(context);
			}
			builder.setMessage(map.get("mensaje").toString()).setTitle("Venta de saldo");
			builder.setNegativeButton(R.string.ok, new VentaSaldoResultOkListener(this));
			builder.setIcon(!map.get("codigoRta").toString().equals("ERROR")
					&& map.get("codigoRta").toString().equals("0") ? R.drawable.icono_check_28x28
					: R.drawable.icono_warning_28x28);
			builder.create().show();
			if (!map.get("codigoRta").toString().equals("0")) {
				saldoDialog.dismiss();
			}
			saldoDialog.dismiss();
			new AccountListLoadTask(this, (byte) 0).execute(new String[] { "" });
		}
	}
	
	/**
	 * Scans the "¡"-separated entries of "Cuentas_Usuario_Sin_Plat_Full". The first entry whose
	 * first field equals cuentaSeleccionada returns its second field as an Integer, e.g.
	 * "Kiosco¡12¡PV" gives 12. No match gives 0. It relies on prefs, which is set in onCreateView.
	 */
	Integer getNumeroCuentaSeleccionada() {
		String[] cuentasData = prefs.getString("Cuentas_Usuario_Sin_Plat_Full", "").split(";;");
		for (int i = 0; i < cuentasData.length; i++) {
			String[] campos = cuentasData[i].split("\u00a1");
			if (campos[0].equals(cuentaSeleccionada)) {
				return Integer.valueOf(campos[1]);
			}
		}
		return 0;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        rootView = inflater.inflate(R.layout.consulta_cuenta_lista_fragment, container, false);
		this.context = this.getActivity();
		prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		tipoFiltro = prefs.getString("Tipo_Cuenta_Filtro", "");
		descripcionFiltro = prefs.getString("Descripcion_Cuenta_Filtro", "");
		listView = (ListView)rootView.findViewById(R.id.listview);
		// Header and footer are added as non-selectable, so taps on them are not passed to the
		// item listener.
		headerView = inflater.inflate(R.layout.header_cuenta, listView, false);
		footerView = inflater.inflate(R.layout.footer_cuenta, listView, false);
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		montoTotalView = ((TextView)footerView.findViewById(R.id.lblMontoTotal));
		volverButton = ((Button)footerView.findViewById(R.id.btnVolver));
		volverButton.setOnClickListener(new BackToFilterListener(this));
		prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		// An empty preference splits into one empty entry, which the filters and the length check
		// below drop.
		String[] cuentasData = prefs.getString("Cuentas_Usuario_Sin_Plat_Full", "").split(";;");
		cuentas = new ArrayList();
		BigDecimal montoTotal = new BigDecimal(0);
		Boolean filtroAplicado = Boolean.valueOf(false);
		for (int i = 0; i < cuentasData.length; i++)
		{
			String bCuenta = cuentasData[i];
			String[] campos = bCuenta.split("¡");
			Boolean incluir = Boolean.valueOf(false);
			incluir = true;
			// The type filter must equal the third field exactly. A null or empty filter shows
			// every type. The single empty entry of an empty list has no type and is left out.
			if (tipoFiltro != null && !tipoFiltro.equals("") && (campos.length < 3 || !tipoFiltro.equals(campos[2]))) {
				incluir = false;
			}
			if (incluir) {
				// The description test is a case-sensitive substring match on the name or the
				// number. Pattern.quote makes regex characters in the filter literal, e.g. filter
				// "12" keeps "Kiosco¡12¡PV" through its number.
				if ((descripcionFiltro != null) && (!descripcionFiltro.equals(""))) {
					if ((!campos[0].matches(".*" + Pattern.quote(descripcionFiltro) + ".*"))
					&&	(campos.length < 2 || !campos[1].matches(".*" + Pattern.quote(descripcionFiltro) + ".*"))) {
						incluir = false;
					} else {
						incluir = true;
					}
				} else {
					incluir = true;
				} 
			}
			if ((campos.length > 1) && (incluir)) {
					HashMap cuentaMap = new HashMap();
					cuentaMap.put("Numero", campos[1]); 
					cuentaMap.put("Nombre", campos[0]);
					// Any type other than "PV", in any case, is labelled as a distributor.
					if (campos[2].toUpperCase().equals("PV")) {
						cuentaMap.put("Tipo Cuenta", "Punto de venta");
					} else {
						cuentaMap.put("Tipo Cuenta", "Distribuidor");
					} 
					String saldo;
					BigDecimal montoVirtual;
					String saldoSube = null;
					BigDecimal montoSube = null;
					BigDecimal montoCobro = null;
					// Six-field entries hold balances in cents; each is divided by 100 and the
					// three are summed. For example, 12345, 500 and 0 give 123.45 + 5 + 0 =
					// 128.45, shown in German style as "128,45". Three-field entries show "0".
					if (campos.length > 3) {
						saldo = campos[3];
						saldoSube = campos[4];
						String saldoCobro = campos[5];
						
						montoVirtual = new BigDecimal(saldo).divide(new BigDecimal(100));
						montoSube = new BigDecimal(saldoSube).divide(new BigDecimal(100));;
						montoCobro = new BigDecimal(saldoCobro).divide(new BigDecimal(100));;
						
						if (saldo == null) {
							montoVirtual = new BigDecimal(0);
						}
						if (saldoSube == null) {
							montoSube = new BigDecimal(0);
						}
						if (saldoCobro == null) {
							montoCobro = new BigDecimal(0);
						}
						BigDecimal montoCuenta = montoVirtual.add(montoSube);
						montoCuenta = montoCuenta.add(montoCobro);
						saldo = String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(String.valueOf(montoCuenta)));
					} else {
						saldo = "0";
					}
					cuentaMap.put("Saldo", saldo);
					// The balance is computed again here to add it to the footer total;
					// three-field entries add nothing.
					if (campos.length > 3) {
						saldo = campos[3];
						saldoSube = campos[4];
						String saldoCobro = campos[5];
						
						montoVirtual = new BigDecimal(saldo).divide(new BigDecimal(100));
						montoSube = new BigDecimal(saldoSube).divide(new BigDecimal(100));;
						montoCobro = new BigDecimal(saldoCobro).divide(new BigDecimal(100));;
						
						if (saldo == null) {
							montoVirtual = new BigDecimal(0);
						}
						if (saldoSube == null) {
							montoSube = new BigDecimal(0);
						}
						if (saldoCobro == null) {
							montoCobro = new BigDecimal(0);
						}
						BigDecimal montoCuenta = montoVirtual.add(montoSube);
						montoCuenta = montoCuenta.add(montoCobro);
						montoTotal = montoTotal.add(new BigDecimal(String.valueOf(montoCuenta)));
					}
					cuentas.add(cuentaMap);
			}
		}
		// Only rows that passed the filters are summed, e.g. rows of 128.45 and 1000 show
		// "1.128,45".
		montoTotalView.setText(String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(montoTotal.toString())));
		adapter = new CuentaAdapter(getActivity(), cuentas);
		// Positions here count the header, but CuentaItemClickListener reads the name from the
		// tapped view instead.
		listView.setOnItemClickListener(new CuentaItemClickListener(this));
		listView.setAdapter(adapter);
		// Writes 10 under "CnfCh_IndexSelectedSis"; CuentaFilterFragment writes 7 to the same key.
		selectionPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = selectionPrefs.edit();
		editor.putInt("CnfCh_IndexSelectedSis", 10);
		editor.commit();
		return rootView;
    }
}
