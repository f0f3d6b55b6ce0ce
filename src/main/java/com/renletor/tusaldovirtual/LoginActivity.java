/*
 * Runs the login screen and the chain of start-up queries that follows a successful login, saving
 * every result into the "AUTHENTICATION_FILE_NAME" shared preferences as delimited strings.
 * login() checks the two fields, shows a non-cancelable progress dialog and starts LoginTask.
 * handleLoginResult stores the credentials and starts ProductsLoadTask and PriceListLoadTask. Each
 * later handler stores its list and starts the next task: products, then accounts (role "DIST"
 * only), then balances, then NewsLoadTask. handlePromotionsResult opens MainActivity. The static
 * handlers share state only through the activity's fields and that preferences file.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class LoginActivity extends Activity {

	/**
	 * Campo para guardar el nombre de usuario
	 */
	EditText usernameField = null;
	/**
	 * Campo para almacenar la contraseña del usuario
	 */
	EditText passwordField = null;
	/**
	 * Boton para iniciar sesion
	 */
	Button loginButton;
	/**
	 * Campo para mostrar la version de la aplicacion
	 */
	TextView versionText;

	/**
	 * Layout que cumple la funcion de boton para la contraseña
	 */
	LinearLayout passwordIconLayout;
	/**
	 * Preferencias de autenticacion
	 */
	SharedPreferences prefs;

	/**
	 * Filled in onCreate from the installed package's versionName; it stays null if the package
	 * lookup fails.
	 */
	String appVersion;

	/**
	 * Diálogo mostrado mientras la aplicación está confirmando nuestro nombre de usuario y clave
	 */
	ProgressDialog progressDialog;

	/**
	 * Set to the server's "urlApk" only when handleLoginResult finds that a newer version is
	 * available.
	 */
	String apkUrl = "";

	Object cachedObject;

	Object cachedBalance;

	Object cachedList;

	/**
	 * Guarda la lista de precios recibida del servidor
	 */
	static void savePriceList(LoginActivity activity, ArrayList list) {
		// A null list leaves the stored price strings untouched.
		if (list != null) {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
			sharedPreferences.getString("Lista_Precios", "");
			sharedPreferences.getString("Lista_Precios_Full", "");
			String precios = "";
			String preciosFull = "";
			for (Map map : (ArrayList<Map>) list) {
				if (map.get("codigoRta") != null && map.get("codigoRta").toString().equals("0")) {
					continue;
				}
				preciosFull = preciosFull.concat(map.get("descripcion").toString()).concat("\ufffd")
						.concat(map.get("mensaje").toString()).concat(";;");
				precios = precios.concat(map.get("mensaje").toString()).concat(";;");
			}
			// Both strings are rebuilt from scratch and overwrite the previous values. An empty
			// list therefore stores two empty strings.
			SharedPreferences.Editor editor = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
			editor.putString("Lista_Precios", precios);
			editor.putString("Lista_Precios_Full", preciosFull);
			editor.commit();
		}
	} // fin static void savePriceList(LoginActivity activity, ArrayList list)

	/**
	 * Procesa la respuesta del login: limpia la configuracion guardada y, si la autenticacion fue correcta,
	 * guarda los datos del usuario y lanza las consultas iniciales
	 */
	static void handleLoginResult(LoginActivity activity, Map map) {
		// Assigns the shared prefs field here as well as using it locally, so later code on the
		// activity can read the same file.
		activity.prefs = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = activity.prefs.edit();
		// The CnfCh_ keys are wiped on every login response, including failed ones and a null map,
		// so saved form state never carries over between sessions.
		editor.remove("CnfCh_IndexSelectedVen");
		editor.remove("CnfCh_RecMonto");
		editor.remove("CnfCh_RecArea");
		editor.remove("CnfCh_RecNumero");
		editor.remove("CnfCh_DocMonto");
		editor.remove("CnfCh_DocTipoDoc");
		editor.remove("CnfCh_DocNumDoc");
		editor.remove("CnfCh_CodMonto");
		editor.remove("CnfCh_CodCodigo");
		editor.remove("CnfCh_IndexSelectedSis");
		editor.remove("CnfCh_ClaveActual");
		editor.remove("CnfCh_ClaveNueva");
		editor.remove("CnfCh_ClaveConfirma");
		editor.remove("CnfCh_Reclamo");
		editor.remove("CnfCh_Reclamo_Fecha");
		editor.remove("CnfCh_Reclamo_Fecha_Anio");
		editor.remove("CnfCh_Reclamo_Fecha_Dia");
		editor.remove("CnfCh_Reclamo_Estado");
		editor.remove("CnfCh_Descripcion");
		editor.remove("CnfCh_Tipo_Depo");
		editor.remove("CnfCh_Cuenta_Usuario");
		editor.remove("CnfCh_Cuenta_Descripcion");
		editor.remove("CnfCh_Cuenta_Lista");
		editor.remove("CnfCh_Cuenta_Calle");
		editor.remove("CnfCh_Cuenta_Numero");
		editor.remove("CnfCh_Cuenta_Cp");
		editor.remove("CnfCh_Cuenta_Telefono");
		editor.remove("CnfCh_Cuenta_Mail");
		editor.remove("CnfCh_Cuenta_Provincia");
		editor.remove("CnfCh_Cuenta_Ciudad");
		editor.remove("CnfCh_IndexSelectedCon");
		editor.remove("CnfCh_ConsVta_Estado");
		editor.remove("CnfCh_ConsVta_Producto");
		editor.remove("CnfCh_ConsVta_Fecha");
		editor.remove("CnfCh_ConsVta_CodArea");
		editor.remove("CnfCh_ConsVta_NumTel");
		editor.remove("CnfCh_ConsVta_NumOpe");
		editor.remove("CnfCh_ConsCtaCtePend_Fecha");
		editor.remove("CnfCh_ConsCtaCtePend_Contraparte");
		editor.remove("CnfCh_ConsCtaCte_Producto");
		editor.remove("CnfCh_ConsCtaCte_Fecha");
		editor.remove("CnfCh_ConsCtaCte_Contraparte");
		editor.remove("CnfCh_IndexSelectedTes");
		editor.remove("CnfCh_TesConsDepo_Fecha");
		editor.remove("CnfCh_TesConsDepo_Contraparte");
		editor.remove("CnfCh_TesConsDepo_TipoDepo");
		editor.remove("CnfCh_TesConsDepo_Estado");
		editor.remove("CnfCh_TesConsComp_Fecha");
		editor.remove("CnfCh_TesConsComp_Contraparte");
		editor.remove("CnfCh_TesConsComp_Estado");
		editor.remove("CnfCh_TesConsVent_Fecha");
		editor.remove("CnfCh_TesConsVent_Contraparte");
		editor.remove("CnfCh_TesConsVent_Estado");
		editor.remove("CnfCh_TesCompr_Monto");
		editor.remove("CnfCh_TesCompr_Obs");
		editor.remove("CnfCh_Depo_Obs");
		editor.remove("CnfCh_Depo_Obs");
		editor.remove("CnfCh_Depo_Monto");
		editor.remove("CnfCh_Depo_Total");
		editor.remove("CnfCh_Depo_NroOpe");
		editor.remove("CnfCh_Depo_Sucu");
		editor.remove("CnfCh_Depo_Banco");
		editor.remove("CnfCh_Depo_NroSobre");
		editor.remove("CnfCh_Depo_CuentaBanc");
		editor.remove("CnfCh_Depo_TarjetaBanc");
		editor.remove("CnfCh_Depo_Cuenta");
		editor.remove("CnfCh_Depo_Fecha");
		editor.remove("CnfCh_Depo_UnPeso");
		editor.remove("CnfCh_Depo_DosPeso");
		editor.remove("CnfCh_Depo_CincoPeso");
		editor.remove("CnfCh_Depo_DiezPeso");
		editor.remove("CnfCh_Depo_VeintePeso");
		editor.remove("CnfCh_Depo_CincuentaPeso");
		editor.remove("CnfCh_Depo_CienPeso");
		// Committed before the response is inspected, so the clearing persists even if the code
		// below throws on a malformed map.
		editor.commit();
		if (map != null) {
			// The map must contain "codigoRta", or this line throws. Only a value equal to the
			// String "0" counts as success.
			if (map.get("codigoRta").equals("0")) {
				SharedPreferences.Editor authEditor = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
				authEditor.putString("Auth_Usuario", map.get("usr").toString());
				// The password is read from the field here, before it is cleared further down.
				// Reversing that order would store an empty password.
				authEditor.putString("Auth_Clave", activity.passwordField.getText().toString());
				// "cuenta" and "cliente" must be parseable integers, or Integer.valueOf throws
				// NumberFormatException before anything is committed.
				authEditor.putInt("Auth_Cuenta", Integer.valueOf(map.get("cuenta").toString()));
				authEditor.putInt("Auth_Cliente", Integer.valueOf(map.get("cliente").toString()));
				authEditor.putString("Auth_Rol", map.get("rol") != null ? map.get("rol").toString() : "");
				authEditor.putString("Auth_UrlApk", map.get("urlApk") != null ? map.get("urlApk").toString() : "");
				// hay una version nueva de la aplicacion
				if (!map.get("versionUpdate").toString().equals("false")
						&& !map.get("versionUpdate").toString().equals("0")) {
					// When an update is signalled, the flow stops here. authEditor is still
					// uncommitted and is handed to UpdateNoticeContinueListener, and the product
					// and price tasks are not started from this method.
					activity.apkUrl = map.get("urlApk").toString();
					// progressDialog must already exist, which login() guarantees before LoginTask
					// runs, because there is no null check.
					activity.progressDialog.dismiss();
					AlertDialog.Builder alert = new AlertDialog.Builder(activity);
					alert.setMessage("Hay una nueva versi\ufffdn de la aplicaci\ufffdn disponible. Ingrese a Google Play para actualizarla.")
							.setTitle("Aviso");
					alert.setNegativeButton(R.string.continuar, new UpdateNoticeContinueListener(activity, authEditor));
					alert.create().show();
					return;
				}
				// These removals clear the query filters kept by the previous user, in the same
				// commit that writes the new Auth_ values.
				authEditor.remove("Tarjetas_Bancarias");
				authEditor.remove("Cuentas_Bancarias");
				authEditor.remove("Tipo_Cuenta_Filtro");
				authEditor.remove("Descripcion_Cuenta_Filtro");
				authEditor.remove("Consulta_Ventas_Estado");
				authEditor.remove("Consulta_Ventas_Producto");
				authEditor.remove("Consulta_Ventas_Fecha");
				authEditor.remove("Consulta_Ventas_CodArea");
				authEditor.remove("Consulta_Ventas_NumTel");
				authEditor.remove("Consulta_Ventas_NumOpe");
				authEditor.remove("Consulta_CtaCte_Contraparte");
				authEditor.remove("Consulta_CtaCte_Producto");
				authEditor.remove("Consulta_CtaCte_Fecha");
				authEditor.remove("Consulta_CtaCtePend_Contraparte");
				authEditor.remove("Consulta_CtaCtePend_Producto");
				authEditor.remove("Consulta_CtaCtePend_Fecha");
				authEditor.remove("Consulta_Ventas_Tesoreria_Estado");
				authEditor.remove("Consulta_Ventas_Tesoreria_Cuenta");
				authEditor.remove("Consulta_Ventas_Tesoreria_Fecha");
				authEditor.remove("Origen_Consulta_Tesoreria");
				authEditor.remove("Consulta_Deposito_Tesoreria_Estado");
				authEditor.remove("Consulta_Deposito_Tesoreria_Cuenta");
				authEditor.remove("Consulta_Deposito_Tesoreria_Fecha");
				authEditor.remove("Consulta_Deposito_Tesoreria_TipoDepo");
				authEditor.commit();
				// Clearing the field only after the commit keeps the stored Auth_Clave intact.
				activity.passwordField.getText().clear();
				// Both tasks start together. The products result drives the rest of the chain,
				// while the price list is only stored.
				new ProductsLoadTask(activity).execute(new String[]{""});
				new PriceListLoadTask(activity).execute(new String[]{""});
				return;
			}
			// A non-success code shows the server's "error" text, which must be present, and the
			// dialog is closed through LoginDialogCloseListener.
			activity.progressDialog.dismiss();
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setMessage(map.get("error").toString()).setTitle("Error");
			alert.setNegativeButton(R.string.ok, new LoginDialogCloseListener(activity));
			alert.create().show();
		}
	} // fin static void handleLoginResult(LoginActivity activity, Map map)

	/**
	 * Guarda las promociones recibidas y abre la pantalla principal
	 */
	static void handlePromotionsResult(LoginActivity activity, ArrayList list) {
		// A null list skips storing but still falls through to opening MainActivity below.
		if (list != null) {
			String promociones = "";
			for (Map map : (ArrayList<Map>) list) {
				// An entry with a non-"0" code shows an error dialog and stops the loop.
				// Promotions gathered before it are still saved, and MainActivity still opens.
				if (map.get("codigoRta") != null && !map.get("codigoRta").toString().equals("0")) {
					AlertDialog.Builder alert = new AlertDialog.Builder(activity);
					alert.setMessage("Se ha producido un error al consultar las promociones. Por favor, intente nuevamente.")
							.setTitle("Error");
					alert.setNegativeButton(R.string.ok, new LoginDialogDismissListener(activity));
					alert.create().show();
					break;
				}
				// A remaining entry with a code must have code "0". It is a status row, so it is
				// skipped.
				if (map.get("codigoRta") != null) {
					continue;
				}
				promociones = promociones.concat(map.get("empresa").toString()).concat("\ufffd")
						.concat(map.get("asunto").toString().concat("\ufffd")
						.concat(map.get("observaciones").toString()).concat(";;"));
			}
			SharedPreferences.Editor editor = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
			editor.putString("Productos_Promo", promociones);
			editor.commit();
		}
		// MainActivity is started on every path, whether the promotions were stored or not.
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.overridePendingTransition(R.animator.card_flip_left_in, R.animator.card_flip_left_out);
		// The null check allows this handler to run even when login() never created the dialog.
		ProgressDialog progressDialog = activity.progressDialog;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	} // fin static void handlePromotionsResult(LoginActivity activity, ArrayList list)

	/**
	 * Guarda los saldos del usuario y lanza la consulta de promociones
	 */
	static void handleBalanceResult(LoginActivity activity, ArrayList list) {
		// A null list stores nothing and does not start NewsLoadTask, so the chain ends here.
		if (list != null) {
			Iterator iterator = list.iterator();
			SharedPreferences.Editor editor = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
			editor.remove("Saldo_Virtual");
			editor.remove("Saldo_Sube");
			editor.remove("Saldo_Cobro");
			// The old balances are removed and committed first. A product missing from this
			// response therefore leaves its key absent rather than stale.
			editor.commit();
			SharedPreferences.Editor balanceEditor = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
			while (iterator.hasNext()) {
				Map map = (Map) iterator.next();
				if (map.get("codigoRta") != null) {
					// A failed code shows a dialog but does not stop the loop. Other rows are
					// still stored, and NewsLoadTask is still started.
					if (!map.get("codigoRta").toString().equals("0")) {
						AlertDialog.Builder alert = new AlertDialog.Builder(activity);
						alert.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");
						alert.setNegativeButton(R.string.ok, new LoginBalanceErrorListener(activity));
						alert.create().show();
					}
					continue;
				}
				// el saldo llega en centavos
				Double saldo = Double.valueOf(map.get("saldo").toString()) / 100.0;
				// Product "413" is stored under Saldo_Virtual and "3297" under Saldo_Sube. Any
				// other product goes to Saldo_Cobro, so several such products overwrite each other
				// and the last one wins.
				balanceEditor.putString(map.get("producto").toString().equals("413") ? "Saldo_Virtual"
						: map.get("producto").toString().equals("3297") ? "Saldo_Sube" : "Saldo_Cobro", saldo.toString());
			}
			balanceEditor.commit();
			new NewsLoadTask(activity).execute(new String[]{""});
		}
	} // fin static void handleBalanceResult(LoginActivity activity, ArrayList list)

	/**
	 * Guarda las cuentas del usuario y lanza la consulta de saldos
	 */
	static void handleAccountsResult(LoginActivity activity, ArrayList list) {
		// The else branch only shows an error. The balance query below runs in both cases.
		if (list != null) {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
			sharedPreferences.getString("Cuentas_Usuario", "");
			sharedPreferences.getString("Cuentas_Usuario_Sin_Plat", "");
			sharedPreferences.getString("Cuentas_Usuario_All", "");
			sharedPreferences.getString("Cuentas_Usuario_Sin_Plat_Full", "");
			String cuentas = "";
			String cuentasSinPlat = "";
			String cuentasAll = "";
			String cuentasSinPlatFull = "";
			for (Map map : (ArrayList<Map>) list) {
				// Entries whose codigoRta is "0" are skipped. Every other entry is read as an
				// account and needs "tipoCuenta", "numeroCuenta" and "descripcion".
				if (map.get("codigoRta") != null && map.get("codigoRta").toString().equals("0")) {
					continue;
				}
				// PLAT and PR accounts go only into cuentas and into cuentasAll with three fields.
				// All other types also feed the two "Sin_Plat" strings.
				if (!map.get("tipoCuenta").toString().equals("PLAT") && !map.get("tipoCuenta").toString().equals("PR")) {
					cuentasSinPlat = cuentasSinPlat.concat(map.get("numeroCuenta").toString()).concat("-")
							.concat(map.get("descripcion").toString()).concat(";;");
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
				// Every account, whatever its type, is added as "numero-descripcion;;". Number 10
				// with "Caja" gives "10-Caja;;".
				cuentas = cuentas.concat(map.get("numeroCuenta").toString()).concat("-")
						.concat(map.get("descripcion").toString()).concat(";;");
			}
			SharedPreferences.Editor editor = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
			editor.putString("Cuentas_Usuario", cuentas);
			editor.putString("Cuentas_Usuario_All", cuentasAll);
			editor.putString("Cuentas_Usuario_Sin_Plat", cuentasSinPlat);
			editor.putString("Cuentas_Usuario_Sin_Plat_Full", cuentasSinPlatFull);
			editor.commit();
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setMessage("Se ha producido un error al consultar las cuentas. Por favor, intente nuevamente.")
					.setTitle("Error");
			alert.setNegativeButton(R.string.ok, new LoginAccountsErrorListener(activity));
			alert.create().show();
		}
		// Balances are requested even when the accounts query failed.
		new BalanceLoadTask(activity).execute(new String[]{""});
	} // fin static void handleAccountsResult(LoginActivity activity, ArrayList list)

	/**
	 * Guarda los productos recibidos y lanza la consulta siguiente segun el rol del usuario
	 */
	static void handleProductsResult(LoginActivity activity, ArrayList list) {
		if (list != null) {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
			sharedPreferences.getString("Productos_Recarga", "");
			sharedPreferences.getString("Productos_Pines", "");
			sharedPreferences.getString("Productos_Sube", "");
			sharedPreferences.getString("Productos_Servicios", "");
			sharedPreferences.getString("Empresas", "");
			sharedPreferences.getString("Productos_Gral", "");
			sharedPreferences.getString("Productos_CtaCte", "");
			String recarga = "";
			String pines = "";
			String sube = "";
			String servicios = "";
			String empresas = "";
			String gral = "";
			String ctaCte = "";
			String productos = "";
			for (Map map : (ArrayList<Map>) list) {
				if (map.get("codigoRta") != null && map.get("codigoRta").toString().equals("0")) {
					continue;
				}
				String observaciones = map.get("observaciones") != null ? map.get("observaciones").toString() : "";
				productos = productos.concat(map.get("descripcion").toString()).concat("\ufffd")
						.concat(map.get("codigo").toString()).concat("\ufffd").concat(map.get("tipo").toString())
						.concat("\ufffd").concat(observaciones).concat(";;");
				// Only String values "1", "2" and "3" count as top-up types and go into recarga,
				// and "1" also goes into sube. Type "4" adds to pines with its price, type "6"
				// adds to servicios, and other types add nothing here.
				if (!map.get("tipo").equals("1") && !map.get("tipo").equals("2") && !map.get("tipo").equals("3")) {
					if (map.get("tipo").equals("4")) {
						pines = pines.concat(map.get("descripcion").toString()).concat("\ufffd")
								.concat(map.get("empresa").toString()).concat("\ufffd")
								.concat(map.get("precio").toString()).concat(";;");
					} else if (map.get("tipo").equals("6")) {
						servicios = servicios.concat(map.get("descripcion").toString()).concat(";;");
					}
				} else {
					recarga = recarga.concat(map.get("descripcion").toString()).concat("\ufffd")
							.concat(map.get("empresa").toString()).concat("\ufffd").concat(map.get("tipo").toString())
							.concat(";;");
					if (map.get("tipo").equals("1")) {
						sube = sube.concat(map.get("descripcion").toString()).concat(";;");
					}
				}
				// Every product lands in exactly one of gral or ctaCte: type "7" goes to ctaCte,
				// and all others go to gral.
				if (!map.get("tipo").equals("7")) {
					gral = gral.concat(map.get("descripcion").toString()).concat(";;");
				} else {
					ctaCte = ctaCte.concat(map.get("descripcion").toString()).concat(";;");
				}
				// cada empresa de pines se agrega una sola vez
				if (map.get("tipo").equals("4")) {
					String empresa = map.get("empresa").toString();
					boolean yaIncluida = false;
					// The accumulated string is split on ";;" to check membership. With "A;;B;;"
					// the pieces are "A" and "B", so a second "A" is not appended.
					if (empresas.length() > 0) {
						String[] listaEmpresas = empresas.split(";;");
						for (int idx = 0; idx < listaEmpresas.length; idx++) {
							if (listaEmpresas[idx].equals(empresa)) {
								yaIncluida = true;
								break;
							}
						}
					}
					if (!yaIncluida) {
						empresas = empresas.concat(map.get("empresa").toString()).concat(";;");
					}
				}
			}
			SharedPreferences productPrefs = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = productPrefs.edit();
			editor.putString("Productos_Recarga", recarga);
			editor.putString("Productos_Pines", pines);
			editor.putString("Productos_Sube", sube);
			editor.putString("Productos_Servicios", servicios);
			editor.putString("Productos", productos);
			editor.putString("Productos_Gral", gral);
			editor.putString("Empresas", empresas);
			editor.putString("Productos_CtaCte", ctaCte);
			editor.commit();
			// The role was stored by handleLoginResult, so it must have committed before this
			// runs. Only "DIST" users get the accounts query, and AccountsLoadTask then leads on
			// to balances.
			if (productPrefs.getString("Auth_Rol", "").equals("DIST")) {
				new AccountsLoadTask(activity).execute(new String[]{""});
				return;
			}
			new BalanceLoadTask(activity).execute(new String[]{""});
			return;
		}
		// On a null list, an error is shown but the chain continues exactly as on success. Only
		// the product strings are left unchanged.
		SharedPreferences sharedPreferences = activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setMessage("Se ha producido un error al consultar los productos. Por favor, intente nuevamente.")
				.setTitle("Error");
		alert.setNegativeButton(R.string.ok, new LoginDialogOkListener(activity));
		alert.create().show();
		if (sharedPreferences.getString("Auth_Rol", "").equals("DIST")) {
			new AccountsLoadTask(activity).execute(new String[]{""});
			return;
		}
		new BalanceLoadTask(activity).execute(new String[]{""});
	} // fin static void handleProductsResult(LoginActivity activity, ArrayList list)

	/**
	 * Android calls this only for configuration changes that the manifest declares as handled. It
	 * adds nothing to the default behaviour.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so the inflated views use
		// it.
		setTheme(R.style.MyTheme);
		super.onCreate(savedInstanceState);

		// Any codigopago.txt left at the root of external storage is deleted on each creation of
		// this screen.
		String file = Environment.getExternalStorageDirectory() + "/codigopago.txt";
		File f = new File(file);
		if (f.exists()){
			f.delete();
		}
		SharedPreferences authPrefs = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		//se recupera el nombre de usuario guardado anteriormente de las preferencias
		String prevSavedUsername = authPrefs.getString("Auth_Usuario", "");
		authPrefs.getString("Auth_Clave", "");
		setContentView(R.layout.login);

		LayoutInflater.from(this).inflate(R.layout.login, null, false);

		usernameField = (EditText) findViewById(R.id.txtUsuario);

		passwordField = (EditText) findViewById(R.id.txtClave);
		
		loginButton = (Button) findViewById(R.id.btnIngresar);
		
		passwordIconLayout = (LinearLayout) findViewById(R.id.imgViewPass);
		
		versionText = (TextView) findViewById(R.id.txtVersion);
		
		loginButton.setOnClickListener(new LoginButtonListener(this));

		View focusable = usernameField;
		
		// A previously saved username is prefilled, and focus moves to the password field.
		// Otherwise focus stays on the username field.
		if (prevSavedUsername != null && !prevSavedUsername.equals("")) {
			usernameField.setText(prevSavedUsername);
			focusable = passwordField;
		} //  fin if (prevSavedUsername != null && !prevSavedUsername.equals(""))
		focusable.requestFocus();

		// On NameNotFoundException, the version label keeps its layout text and appVersion stays
		// null.
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			versionText.setText("Version ".concat(packageInfo.versionName));
			
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} // fin try catch

		passwordIconLayout.setOnClickListener(new ShowPasswordListener(this));
	} // fin protected void onCreate(Bundle savedInstanceState)

	/**
	 * Hace las validaciones iniciales de los campos de usuario y contraseña y luego hace el llamado para autenticar en el servidor
	 * @param v
	 */
	public void login(View v) {
		
		// Both checks run, so with both fields empty the message holds two lines. Any error stops
		// the login before a dialog or task is created.
		String errMsg = "";
		
		if (usernameField.getText().length() == 0) {
			errMsg = errMsg.concat("Debe ingresar un nombre de usuario\n");
		}
		
		if (passwordField.getText().length() == 0) {
			errMsg = errMsg.concat("Debe ingresar una password de usuario\n");
		}
		
		if (errMsg.length() > 0) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(errMsg).setTitle("Error");
			alert.setNegativeButton(R.string.ok, new LoginFieldsErrorListener(this));
			AlertDialog alertDialog = alert.create();
			alertDialog.show();
			
			return;
		}
		
		// The dialog is created before LoginTask starts and cannot be cancelled. The handlers
		// close it on the login error path, before the update notice, or after opening
		// MainActivity.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Por favor espere");
		progressDialog.setMessage("Iniciando sesion");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();

		new LoginTask(this).execute(new String[]{""});
	} // fin public void login(View v)

	/**
	 * Back sends the whole task to the background instead of finishing this activity, so the login
	 * screen is not destroyed by Back.
	 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}
}
