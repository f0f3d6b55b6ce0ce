package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SistemaTest extends StandInTest {

	/** Taps the grid cell with that label, as a user would, and lets the fragment transaction run. */
	private static void tap(Activity activity, int gridId, String label) {
		activity.getFragmentManager().executePendingTransactions();
		waitFor(() -> true);
		GridView grid = (GridView) activity.findViewById(gridId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (String.valueOf(grid.getAdapter().getItem(i)).equals(label)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				activity.getFragmentManager().executePendingTransactions();
				return;
			}
		}
		throw new AssertionError("no cell " + label);
	}

	/** Logs in and opens ADMINISTRACION from the main menu. */
	private static MainActivity admin(String user, String password) {
		MainActivity main = login(user, password);
		GridView menu = (GridView) main.findViewById(R.id.gridview);
		menu.performItemClick(menu.getChildAt(3), 3, 3);
		main.getFragmentManager().executePendingTransactions();
		return main;
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		activity.getFragmentManager().executePendingTransactions();
	}

	private static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
	}

	/** Waits for an AlertDialog, not a progress dialog, shown after the previous one, and returns it. */
	private static AlertDialog answerAfter(AlertDialog previous) {
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (int i = shown.size() - 1; i >= 0 && shown.get(i) != previous; i--) {
				if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
					found[0] = (AlertDialog) shown.get(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static boolean logsIn(String user, String password) {
		return "0".equals(((Map) SstWebServiceClient.authenticate(user, password, "1.0")).get("codigoRta"));
	}

	@Test
	public void changedPasswordIsTheOnlyOneThatLogsIn() {
		MainActivity main = admin("kiosco", "kiosco123");
		tap(main, R.id.gridviewMenu, "CAMBIO CLAVE");
		View form = main.getWindow().getDecorView();
		type(form, R.id.txtClaveActual, "kiosco123");
		type(form, R.id.txtClaveNueva, "nueva5678");
		type(form, R.id.txtClaveConfirma, "nueva5678");
		click(main, R.id.btnAceptar);
		AlertDialog result = answerAfter(null);
		assertEquals("La clave fue modificada", message(result));
		assertTrue(logsIn("kiosco", "nueva5678"));
		assertFalse(logsIn("kiosco", "kiosco123"));
	}

	@Test
	public void mismatchedOrWrongPasswordChangesNothing() {
		MainActivity main = admin("kiosco", "kiosco123");
		tap(main, R.id.gridviewMenu, "CAMBIO CLAVE");
		View form = main.getWindow().getDecorView();
		type(form, R.id.txtClaveActual, "kiosco123");
		type(form, R.id.txtClaveNueva, "nueva5678");
		type(form, R.id.txtClaveConfirma, "otra5678");
		click(main, R.id.btnAceptar);
		assertEquals("Las claves escritas no coinciden.", ShadowToast.getTextOfLatestToast());
		type(form, R.id.txtClaveActual, "equivocada");
		type(form, R.id.txtClaveConfirma, "nueva5678");
		click(main, R.id.btnAceptar);
		AlertDialog error = answerAfter(null);
		assertTrue(message(error), message(error).startsWith("La password actual no es correcta"));
		assertTrue(logsIn("kiosco", "kiosco123"));
		assertFalse(logsIn("kiosco", "nueva5678"));
	}

	@Test
	public void addedClaimIsStoredOnTheServer() {
		MainActivity main = admin("kiosco", "kiosco123");
		tap(main, R.id.gridviewMenu, "RECLAMOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		click(main, R.id.btnAceptar);
		AlertDialog empty = answerAfter(null);
		assertEquals("Debe ingresar un reclamo.", message(empty));
		type(main.getWindow().getDecorView(), R.id.txtReclamo, "La recarga no llego");
		click(main, R.id.btnAceptar);
		AlertDialog confirm = answerAfter(empty);
		answer(confirm, DialogInterface.BUTTON_POSITIVE);
		AlertDialog sent = answerAfter(confirm);
		assertEquals("Su reclamo ha sido enviado.", message(sent));
		List<Map> claims = (List<Map>) SstWebServiceClient.getClaims("kiosco", "kiosco123", 100, 2001, null, null, "R");
		assertEquals(1, claims.size());
		assertEquals("La recarga no llego", claims.get(0).get("observaciones"));
	}

	@Test
	public void claimsQueryListsTheServersClaims() {
		SstWebServiceClient.createClaim("kiosco", "kiosco123", 2001, 100, java.time.LocalDate.now().toString(), "R", "Sin saldo");
		MainActivity main = admin("kiosco", "kiosco123");
		tap(main, R.id.gridviewMenu, "RECLAMOS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		click(main, R.id.btnAceptar);
		waitFor(() -> main.findViewById(R.id.listview) != null);
		ListView list = (ListView) main.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount()); // header and the one claim
		Map row = (Map) list.getAdapter().getItem(1);
		assertEquals("Sin saldo", row.get("Observaciones"));
	}

	@Test
	public void updateStoresTheServersCurrentData() {
		MainActivity main = admin("kiosco", "kiosco123");
		SharedPreferences prefs = main.getSharedPreferences("AUTHENTICATION_FILE_NAME", 0);
		SstWebServiceClient.sellPhoneRecharge("kiosco", "kiosco123", 100, 2001, 11, "54", "11", "55551234", 50, 1);
		prefs.edit().remove("Productos_Recarga").remove("Productos_Promo").commit();
		tap(main, R.id.gridviewMenu, "ACTUALIZAR");
		waitFor(() -> "150.0".equals(prefs.getString("Saldo_Virtual", "")));
		assertTrue(prefs.getString("Productos_Recarga", "").contains("Movistar"));
		assertTrue(prefs.getString("Productos_Promo", "").contains("Doble carga"));
	}

	@Test
	public void distributorCreatesAnAccount() {
		MainActivity main = admin("distribuidor", "dist1234");
		tap(main, R.id.gridviewMenu, "CUENTAS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "PUNTO VENTA");
		View form = main.getWindow().getDecorView();
		type(form, R.id.txtUsuario, "kiosco2");
		type(form, R.id.txtDescrip, "Kiosco Oeste");
		click(main, R.id.btnSiguiente);
		type(form, R.id.txtCalle, "Rivadavia");
		type(form, R.id.txtNumero, "1234");
		type(form, R.id.txtCodigoPostal, "1406");
		type(form, R.id.txtTelefono, "1145678901");
		type(form, R.id.txtMail, "kiosco-oeste");
		click(main, R.id.btnAceptar);
		AlertDialog bad = answerAfter(null);
		assertEquals("El e-mail no es v\ufffdlido\n", message(bad));
		type(form, R.id.txtMail, "oeste@kiosco.com");
		click(main, R.id.btnAceptar);
		AlertDialog confirm = answerAfter(bad);
		answer(confirm, DialogInterface.BUTTON_POSITIVE);
		AlertDialog done = answerAfter(confirm);
		assertTrue(message(done), message(done).startsWith("Alta cuenta 2003 Kiosco Oeste"));
		answer(done, DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> main.findViewById(R.id.lblMontoTotal) != null);
		ListView list = (ListView) main.findViewById(R.id.listview);
		assertEquals(5, list.getAdapter().getCount()); // header, the two seeded accounts, the new one, footer
		List<Map> accounts = (List<Map>) SstWebServiceClient.getAccounts("distribuidor", "dist1234", 100, 2000);
		assertEquals("Kiosco Oeste", accounts.get(2).get("descripcion"));
		assertEquals("PV", accounts.get(2).get("tipoCuenta"));
		assertTrue(logsIn("kiosco2", "2003"));
	}

	@Test
	public void balanceGivenToASubAccountMovesOnTheServer() {
		MainActivity main = admin("distribuidor", "dist1234");
		tap(main, R.id.gridviewMenu, "CUENTAS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		click(main, R.id.btnAceptar);
		ListView list = (ListView) main.findViewById(R.id.listview);
		assertEquals("1.650,00", ((TextView) main.findViewById(R.id.lblMontoTotal)).getText().toString());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // Kiosco Norte
		Dialog dar = ShadowDialog.getLatestDialog();
		((TextView) dar.findViewById(R.id.txtMonto)).setText("100");
		dar.findViewById(R.id.btnAceptar).performClick();
		AlertDialog confirm = answerAfter(null);
		answer(confirm, DialogInterface.BUTTON_POSITIVE);
		AlertDialog done = answerAfter(confirm);
		assertTrue(message(done), message(done).startsWith("Venta de saldo realizada"));
		waitFor(() -> "1.750,00".equals(((TextView) main.findViewById(R.id.lblMontoTotal)).getText().toString()));
		List<Map> balance = (List<Map>) SstWebServiceClient.getBalance("kiosco", "kiosco123", 100, 2001);
		assertEquals("30000", balance.get(0).get("saldo"));
	}

	@Test
	public void rotationReopensTheOpenScreenWithItsDraftAndVolverLeaves() {
		MainActivity main = admin("kiosco", "kiosco123");
		tap(main, R.id.gridviewMenu, "RECLAMOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		Fragment before = main.getFragmentManager().findFragmentById(R.id.containerV);
		type(main.getWindow().getDecorView(), R.id.txtReclamo, "Borrador");
		RuntimeEnvironment.setQualifiers("+land");
		main.onConfigurationChanged(main.getResources().getConfiguration());
		main.getFragmentManager().executePendingTransactions();
		Fragment after = main.getFragmentManager().findFragmentById(R.id.containerV);
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, main.getResources().getConfiguration().orientation);
		assertTrue(after instanceof ReclamoFragment && after != before);
		assertEquals("Borrador", ((TextView) main.findViewById(R.id.txtReclamo)).getText().toString());
		click(main, R.id.llVolver);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
	}
}
