/*
 * Refreshes the locally cached catalog. onCreateView copies the credentials into fields, records
 * index 2 as the selected system screen, opens a blocking progress dialog and queues ProductsTask
 * and then PromosTask. Three handlers do the storing. establecerProductosEnGrilla rebuilds the
 * ";;"-delimited product strings, establecerMensajesEnGrilla stores the news and chains the
 * balance query, and establecerSaldosEnGrilla stores the balances. Each appends a summary line to
 * resultText, so the text shows products, then news, then balances.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * ACTUALIZAR screen: reloads the products, the news and the balances and stores them under the keys
 * the login stores them, so the sale lists, the news and SALDOS show the new values.
 * ProductsTask and PromosTask run one after the other (AsyncTask's serial executor), so their
 * results arrive in that order; BalanceTask starts after the news, because it shares responseDetail
 * with ProductsTask, and it closes the progress dialog.
 */
public final class ProductUpdateFragment extends Fragment {

	ProgressDialog progressDialog;
	Object responseDetail;
	Object responseData;
	String username, password;
	Integer clientId, accountId;
	TextView resultText;
	SharedPreferences prefs;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.actualizar_fragment, container, false);
		resultText = (TextView) view.findViewById(R.id.txtDatos);

		// prefs is kept in a field because all three handlers write through it after the tasks
		// finish; it must be set before any task is started.
		prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		username = prefs.getString("Auth_Usuario", "");
		password = prefs.getString("Auth_Clave", "");
		clientId = prefs.getInt("Auth_Cliente", 0);
		accountId = prefs.getInt("Auth_Cuenta", 0);

		SharedPreferences.Editor editor = prefs.edit();
		// The same key ReclamoFragment sets to 1; this screen records 2.
		editor.putInt("CnfCh_IndexSelectedSis", 2);
		editor.commit();

		progressDialog = ProgressDialog.show(getActivity(), "Por favor espere", "Actualizando productos", true, false);
		new ProductsTask(this).execute();
		new PromosTask(this).execute();
		return view;
	}

	/**
	 * Shows a modal error whose OK button only closes it. The fragment must still be attached,
	 * since getActivity is passed to the builder.
	 */
	private void mostrarError(String mensaje) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(mensaje).setTitle("Error");
		builder.setNegativeButton(R.string.ok, null);
		builder.create().show();
	}

	/**
	 * Stores the products as LoginActivity.handleProductsResult does.
	 */
	void establecerProductosEnGrilla(ArrayList list) {
		// A null list means the query failed. Nothing is written, so the previously stored product
		// strings stay in place.
		if (list == null) {
			mostrarError("Se ha producido un error al consultar los productos. Por favor, intente nuevamente.");
			return;
		}
		String recarga = "", pines = "", sube = "", servicios = "", empresas = "", gral = "", ctaCte = "", productos = "";
		int cantidad = 0;
		for (Map map : (ArrayList<Map>) list) {
			// Rows carrying codigoRta are status rows, not products; they are skipped and not
			// counted.
			if (map.get("codigoRta") != null) {
				continue;
			}
			String tipo = map.get("tipo").toString();
			String observaciones = map.get("observaciones") != null ? map.get("observaciones").toString() : "";
			productos = productos.concat(map.get("descripcion").toString()).concat("\ufffd")
					.concat(map.get("codigo").toString()).concat("\ufffd").concat(tipo)
					.concat("\ufffd").concat(observaciones).concat(";;");
			// Types 1 to 3 go to recharges, 4 to PINs and 6 to services. A type 1 item is also
			// added to Sube, and every type except 7 goes to Gral while type 7 goes to CtaCte.
			if (tipo.equals("1") || tipo.equals("2") || tipo.equals("3")) {
				recarga = recarga.concat(map.get("descripcion").toString()).concat("\ufffd")
						.concat(map.get("empresa").toString()).concat("\ufffd").concat(tipo).concat(";;");
			} else if (tipo.equals("4")) {
				pines = pines.concat(map.get("descripcion").toString()).concat("\ufffd")
						.concat(map.get("empresa").toString()).concat("\ufffd")
						.concat(map.get("precio").toString()).concat(";;");
				// cada empresa de pines se agrega una sola vez
				if (!(";;" + empresas).contains(";;" + map.get("empresa").toString() + ";;")) {
					// The ";;" prefix lets the first name match too. With empresas "Claro;;", the
					// search for ";;Claro;;" finds it, so Claro is not added twice.
					empresas = empresas.concat(map.get("empresa").toString()).concat(";;");
				}
			} else if (tipo.equals("6")) {
				servicios = servicios.concat(map.get("descripcion").toString()).concat(";;");
			}
			if (tipo.equals("1")) {
				sube = sube.concat(map.get("descripcion").toString()).concat(";;");
			}
			if (!tipo.equals("7")) {
				gral = gral.concat(map.get("descripcion").toString()).concat(";;");
			} else {
				ctaCte = ctaCte.concat(map.get("descripcion").toString()).concat(";;");
			}
			cantidad++;
		}
		// All eight keys are overwritten together, so a type that no longer appears in the reply
		// becomes an empty string.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Productos_Recarga", recarga);
		editor.putString("Productos_Pines", pines);
		editor.putString("Productos_Sube", sube);
		editor.putString("Productos_Servicios", servicios);
		editor.putString("Productos", productos);
		editor.putString("Productos_Gral", gral);
		editor.putString("Empresas", empresas);
		editor.putString("Productos_CtaCte", ctaCte);
		editor.commit();
		resultText.append("Productos actualizados: " + cantidad + "\n");
	}

	/**
	 * Stores the news as LoginActivity.handlePromotionsResult does, then starts the balance query.
	 */
	void establecerMensajesEnGrilla(ArrayList list) {
		String promociones = "";
		int cantidad = 0;
		for (Map map : (ArrayList<Map>) list) {
			// A non-zero codigoRta shows the error and stops the loop. The promotions collected
			// before it are still stored, and the balance query still starts.
			if (map.get("codigoRta") != null && !map.get("codigoRta").toString().equals("0")) {
				mostrarError("Se ha producido un error al consultar las promociones. Por favor, intente nuevamente.");
				break;
			}
			// A codigoRta of 0 marks a success row, which carries no news and is skipped.
			if (map.get("codigoRta") != null) {
				continue;
			}
			promociones = promociones.concat(map.get("empresa").toString()).concat("\ufffd")
					.concat(map.get("asunto").toString()).concat("\ufffd")
					.concat(map.get("observaciones").toString()).concat(";;");
			cantidad++;
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Productos_Promo", promociones);
		editor.commit();
		resultText.append("Noticias actualizadas: " + cantidad + "\n");
		new BalanceTask(this).execute();
	}

	/**
	 * Stores the balances as LoginActivity.handleBalanceResult does: the amount arrives in cents.
	 */
	void establecerSaldosEnGrilla(ArrayList list) {
		SharedPreferences.Editor editor = prefs.edit();
		// Old balances are removed first, so a product missing from the reply leaves no stale
		// value behind.
		editor.remove("Saldo_Virtual");
		editor.remove("Saldo_Sube");
		editor.remove("Saldo_Cobro");
		for (Map map : (ArrayList<Map>) list) {
			// After a non-zero code the error is shown but the loop goes on, so other balances in
			// the same reply are still stored.
			if (map.get("codigoRta") != null) {
				if (!map.get("codigoRta").toString().equals("0")) {
					mostrarError("Se ha producido un error al consultar el saldo.");
				}
				continue;
			}
			// For example, a saldo of 12345 is stored as "123.45".
			Double saldo = Double.valueOf(map.get("saldo").toString()) / 100.0;
			// Product 413 maps to Saldo_Virtual and 3297 to Saldo_Sube; any other code maps to
			// Saldo_Cobro. Several other codes all overwrite Saldo_Cobro, and the last one wins.
			String clave = map.get("producto").toString().equals("413") ? "Saldo_Virtual"
					: map.get("producto").toString().equals("3297") ? "Saldo_Sube" : "Saldo_Cobro";
			editor.putString(clave, saldo.toString());
			// The key doubles as the label, so Saldo_Sube is shown as "Saldo Sube: 123.45".
			resultText.append(clave.replace('_', ' ') + ": " + saldo + "\n");
		}
		editor.commit();
	}
}
