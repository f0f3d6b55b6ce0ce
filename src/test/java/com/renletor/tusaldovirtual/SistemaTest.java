/*
 * Runs end-to-end checks of the app's ADMINISTRACION section (password change, claims, update,
 * accounts and balance transfers) against the server from StandInTest, driving screens as a user
 * would and then asking the server through SstWebServiceClient whether the change really landed.
 * Several tests hold AsyncTasks with holdTasks and run them later with releaseTask, so that a
 * rotation or a Volver can happen while a request is in flight. Dialog results are always read
 * through answerAfter, which returns the oldest non-progress AlertDialog shown after a given one.
 */
package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class SistemaTest extends StandInTest {

	/**
	 * True only when the server's reply map has codigoRta equal to "0"; any other code, or a
	 * missing key, counts as a failed login.
	 */
	private static boolean logsIn(String user, String password) {
		return "0".equals(((Map) SstWebServiceClient.authenticate(user, password, "1.0")).get("codigoRta"));
	}

	/** AsyncTasks started after holdTasks wait here until releaseTask runs them, as a slow network would. */
	private final List<Runnable> held = new ArrayList<>();

	/**
	 * Replaces the AsyncTask executor so each task's runnable is only added to held; nothing runs
	 * until releaseTask takes it out.
	 */
	private void holdTasks() {
		ShadowPausedAsyncTask.overrideExecutor(held::add);
	}

	/** Runs the oldest held task on a thread of its own. */
	private void releaseTask() {
		// Removes index 0, so tasks run in the order they were started; calling it with nothing
		// held throws IndexOutOfBoundsException.
		new Thread(held.remove(0)).start();
	}

	@Test
	public void changedPasswordIsTheOnlyOneThatLogsIn() {
		MainActivity main = openSection("kiosco", "kiosco123", 3);
		tap(main, R.id.gridviewMenu, "CAMBIO CLAVE");
		View form = main.getWindow().getDecorView();
		type(form, R.id.txtClaveActual, "kiosco123");
		type(form, R.id.txtClaveNueva, "nueva5678");
		type(form, R.id.txtClaveConfirma, "nueva5678");
		for (int i = 0; i < 3; i++) { // shown, hidden, shown again
			click(main, R.id.imgViewPassNueva);
		}
		// Three clicks leave the field unmasked, so its transformation method must no longer be a
		// PasswordTransformationMethod.
		assertFalse(((TextView) main.findViewById(R.id.txtClaveNueva)).getTransformationMethod() instanceof PasswordTransformationMethod);
		click(main, R.id.btnAceptar);
		// With null as the limit, answerAfter scans every dialog shown so far and returns the
		// oldest AlertDialog, here the server's answer to the change.
		AlertDialog result = answerAfter(null);
		assertEquals("La clave fue modificada", message(result));
		// Checks on the server itself: the new password must log in and the old one must fail.
		assertTrue(logsIn("kiosco", "nueva5678"));
		assertFalse(logsIn("kiosco", "kiosco123"));
	}

	@Test
	public void passwordChangeAnsweredAfterARotationIsKept() {
		MainActivity main = openSection("kiosco", "kiosco123", 3);
		tap(main, R.id.gridviewMenu, "CAMBIO CLAVE");
		View form = main.getWindow().getDecorView();
		type(form, R.id.txtClaveActual, "kiosco123");
		type(form, R.id.txtClaveNueva, "nueva5678");
		type(form, R.id.txtClaveConfirma, "nueva5678");
		// Held from here on, so the password-change task started by Aceptar waits until after the
		// rotation.
		holdTasks();
		click(main, R.id.btnAceptar);
		rotate(main); // the form is shown anew while the change is on its way
		// The change request only now runs, after the form was rebuilt by the rotation.
		releaseTask();
		AlertDialog result = answerAfter(null);
		assertEquals("La clave fue modificada", message(result));
		// The saved session password must follow the change even though the answer arrives after a
		// rotation.
		assertEquals("nueva5678", prefs(main).getString("Auth_Clave", ""));
		// A successful change replaces the form with InicioFragment in the main container.
		assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof InicioFragment);
		assertTrue(logsIn("kiosco", "nueva5678"));
	}

	@Test
	public void passwordFormLeftOnScreenByCancelarStillWorksAfterARotation() {
		MainActivity main = openSection("kiosco", "kiosco123", 3);
		tap(main, R.id.gridviewMenu, "CAMBIO CLAVE");
		click(main, R.id.btnCancelar); // the menu comes back; the form stays below it
		rotate(main);
		View form = main.getWindow().getDecorView();
		// The form survived Cancelar and the rotation, so its show-password toggle must still work
		// on the visible field.
		click(main, R.id.imgViewPassActual);
		assertFalse(((TextView) main.findViewById(R.id.txtClaveActual)).getTransformationMethod() instanceof PasswordTransformationMethod);
		type(form, R.id.txtClaveActual, "kiosco123");
		type(form, R.id.txtClaveNueva, "nueva5678");
		type(form, R.id.txtClaveConfirma, "nueva5678");
		click(main, R.id.btnAceptar);
		assertEquals("La clave fue modificada", message(answerAfter(null)));
		assertTrue(logsIn("kiosco", "nueva5678"));
	}

	@Test
	public void mismatchedOrWrongPasswordChangesNothing() {
		MainActivity main = openSection("kiosco", "kiosco123", 3);
		tap(main, R.id.gridviewMenu, "CAMBIO CLAVE");
		View form = main.getWindow().getDecorView();
		type(form, R.id.txtClaveActual, "kiosco123");
		type(form, R.id.txtClaveNueva, "nueva5678");
		type(form, R.id.txtClaveConfirma, "otra5678");
		click(main, R.id.btnAceptar);
		// The mismatch is reported as a toast, not an AlertDialog, so the following
		// answerAfter(null) still finds the server's error first.
		assertEquals("Las claves escritas no coinciden.", ShadowToast.getTextOfLatestToast());
		// Only the current password is now wrong; new and confirmation match, so this attempt does
		// reach the server.
		type(form, R.id.txtClaveActual, "equivocada");
		type(form, R.id.txtClaveConfirma, "nueva5678");
		click(main, R.id.btnAceptar);
		AlertDialog error = answerAfter(null);
		assertTrue(message(error), message(error).startsWith("La password actual no es correcta"));
		// Neither attempt may have changed anything: the old password still logs in and the new
		// one does not.
		assertTrue(logsIn("kiosco", "kiosco123"));
		assertFalse(logsIn("kiosco", "nueva5678"));
	}

	@Test
	public void addedClaimIsStoredOnTheServer() {
		MainActivity main = openSection("kiosco", "kiosco123", 3);
		tap(main, R.id.gridviewMenu, "RECLAMOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		click(main, R.id.btnAceptar);
		// The empty claim is refused with a dialog; it is kept as the limit for the next
		// answerAfter.
		AlertDialog empty = answerAfter(null);
		assertEquals("Debe ingresar un reclamo.", message(empty));
		type(main.getWindow().getDecorView(), R.id.txtReclamo, "La recarga no llego");
		click(main, R.id.btnAceptar);
		// Only dialogs shown after the empty-claim message are searched, so this is the
		// confirmation for the typed claim.
		AlertDialog confirm = answerAfter(empty);
		AlertDialog sent = answer(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Su reclamo ha sido enviado.", message(sent));
		// Reads the claims straight from the server to prove the app sent the text, not just
		// showed a success message.
		List<Map> claims = (List<Map>) SstWebServiceClient.getClaims("kiosco", "kiosco123", 100, 2001, null, null, "R");
		assertEquals(1, claims.size());
		assertEquals("La recarga no llego", claims.get(0).get("observaciones"));
	}

	@Test
	public void claimsQueryListsTheServersClaims() {
		// Seeds one claim on the server, dated today, before the app is opened, so the query has
		// exactly one row to find.
		SstWebServiceClient.createClaim("kiosco", "kiosco123", 2001, 100, java.time.LocalDate.now().toString(), "R", "Sin saldo");
		MainActivity main = openSection("kiosco", "kiosco123", 3);
		tap(main, R.id.gridviewMenu, "RECLAMOS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		// query presses Aceptar and waits until the list view exists.
		ListView list = query(main, R.id.listview);
		assertEquals(2, list.getAdapter().getCount()); // header and the one claim
		Map row = (Map) list.getAdapter().getItem(1);
		assertEquals("Sin saldo", row.get("Observaciones"));
	}

	@Test
	public void claimsQueryFormComesBackAfterARotationWithTheDayErased() {
		MainActivity main = openSection("kiosco", "kiosco123", 3);
		tap(main, R.id.gridviewMenu, "RECLAMOS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		((Spinner) main.findViewById(R.id.cmbEstado)).setSelection(1); // Pendientes
		// Clears the date field so the rotation has to rebuild the form with the day erased.
		type(main.getWindow().getDecorView(), R.id.date_display, "");
		Fragment before = main.getFragmentManager().findFragmentById(R.id.containerV);
		rotate(main);
		Fragment after = main.getFragmentManager().findFragmentById(R.id.containerV);
		// The rotation must put a new ConsultaReclamosFragment in containerV, not keep the old
		// instance.
		assertTrue(after instanceof ConsultaReclamosFragment && after != before);
		// The state filter chosen before the rotation must survive it.
		assertEquals("Pendientes", ((Spinner) main.findViewById(R.id.cmbEstado)).getSelectedItem());
	}

	@Test
	public void updateStoresTheServersCurrentData() {
		MainActivity main = openSection("kiosco", "kiosco123", 3);
		SharedPreferences prefs = prefs(main);
		SstWebServiceClient.sellPhoneRecharge("kiosco", "kiosco123", 100, 2001, 11, "54", "11", "55551234", 50, 1);
		// Removing both product lists means their reappearance can only come from the update just
		// requested.
		prefs.edit().remove("Productos_Recarga").remove("Productos_Promo").commit();
		tap(main, R.id.gridviewMenu, "ACTUALIZAR");
		// The update runs on a background thread, so the test polls the preferences until the new
		// balance is stored.
		waitFor(() -> "150.0".equals(prefs.getString("Saldo_Virtual", "")));
		assertTrue(prefs.getString("Productos_Recarga", "").contains("Movistar"));
		assertTrue(prefs.getString("Productos_Promo", "").contains("Doble carga"));
	}

	@Test
	public void distributorCreatesAnAccount() {
		MainActivity main = openSection("distribuidor", "dist1234", 3);
		tap(main, R.id.gridviewMenu, "CUENTAS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "PUNTO VENTA");
		View form = main.getWindow().getDecorView();
		type(form, R.id.txtUsuario, "kiosco2");
		type(form, R.id.txtDescrip, "Kiosco Oeste");
		// Siguiente moves to the second page of the form; the same root view still finds its
		// fields.
		click(main, R.id.btnSiguiente);
		type(form, R.id.txtCalle, "Rivadavia");
		type(form, R.id.txtNumero, "1234");
		type(form, R.id.txtCodigoPostal, "1406");
		type(form, R.id.txtTelefono, "1145678901");
		type(form, R.id.txtMail, "kiosco-oeste");
		click(main, R.id.btnAceptar);
		// A mail without an at sign is refused with this dialog, which then becomes the limit for
		// the next search.
		AlertDialog bad = answerAfter(null);
		assertEquals("El e-mail no es v\ufffdlido\n", message(bad));
		type(form, R.id.txtMail, "oeste@kiosco.com");
		click(main, R.id.btnAceptar);
		AlertDialog confirm = answerAfter(bad);
		AlertDialog done = answer(confirm, DialogInterface.BUTTON_POSITIVE);
		// The server gives the new account number 2003, which appears in the success message.
		assertTrue(message(done), message(done).startsWith("Alta cuenta 2003 Kiosco Oeste"));
		press(done, DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> main.findViewById(R.id.lblMontoTotal) != null);
		ListView list = (ListView) main.findViewById(R.id.listview);
		assertEquals(5, list.getAdapter().getCount()); // header, the two seeded accounts, the new one, footer
		List<Map> accounts = (List<Map>) SstWebServiceClient.getAccounts("distribuidor", "dist1234", 100, 2000);
		// Index 2 is the third account the server returns for the distributor, after the two
		// seeded ones.
		assertEquals("Kiosco Oeste", accounts.get(2).get("descripcion"));
		assertEquals("PV", accounts.get(2).get("tipoCuenta"));
		// The new point of sale logs in with its account number as password.
		assertTrue(logsIn("kiosco2", "2003"));
	}

	@Test
	public void balanceGivenToASubAccountMovesOnTheServer() {
		MainActivity main = openSection("distribuidor", "dist1234", 3);
		tap(main, R.id.gridviewMenu, "CUENTAS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		click(main, R.id.btnAceptar);
		ListView list = (ListView) main.findViewById(R.id.listview);
		// Total of the seeded sub-accounts before the transfer.
		assertEquals("1.650,00", text(main, R.id.lblMontoTotal));
		// Position 0 is the list header, so position 1 is the first account row.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // Kiosco Norte
		Dialog dar = ShadowDialog.getLatestDialog();
		((TextView) dar.findViewById(R.id.txtMonto)).setText("100");
		dar.findViewById(R.id.btnAceptar).performClick();
		// The oldest AlertDialog is the confirmation of the transfer; pressing its positive button
		// brings the sale's result.
		AlertDialog done = answer(answerAfter(null), DialogInterface.BUTTON_POSITIVE);
		assertTrue(message(done), message(done).startsWith("Venta de saldo realizada"));
		// The list reloads after the sale: 1.650,00 plus the 100 given gives 1.750,00.
		waitFor(() -> "1.750,00".equals(text(main, R.id.lblMontoTotal)));
		List<Map> balance = (List<Map>) SstWebServiceClient.getBalance("kiosco", "kiosco123", 100, 2001);
		// The server's balance for the account, in cents.
		assertEquals("30000", balance.get(0).get("saldo"));
	}

	@Test
	public void accountsReloadedAfterLeavingTheListAreStored() {
		MainActivity main = openSection("distribuidor", "dist1234", 3);
		tap(main, R.id.gridviewMenu, "CUENTAS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		click(main, R.id.btnAceptar);
		ListView list = (ListView) main.findViewById(R.id.listview);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // Kiosco Norte
		Dialog dar = ShadowDialog.getLatestDialog();
		((TextView) dar.findViewById(R.id.txtMonto)).setText("100");
		dar.findViewById(R.id.btnAceptar).performClick();
		AlertDialog confirm = answerAfter(null);
		// Held only now, so the confirmation already shown is not affected and the sale and the
		// reload that follows both wait.
		holdTasks();
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		releaseTask(); // the sale; its answer starts the reload of the accounts
		AlertDialog done = answerAfter(confirm);
		press(done, DialogInterface.BUTTON_NEGATIVE);
		click(main, R.id.btnVolver); // back to the filter before the reload arrives
		releaseTask();
		// The reloaded accounts must still be saved to the preferences although their list was
		// left before they arrived.
		waitFor(() -> prefs(main).getString("Cuentas_Usuario_Sin_Plat_Full", "").startsWith("Kiosco Norte\u00a12001\u00a1PV\u00a130000"));
	}

	@Test
	public void filtersOfADistributorWithoutAccountsShowAnEmptyList() {
		// This distributor has no sub-accounts, so every filter must give an empty list.
		MainActivity main = openSection("subdist", "sub12345", 3);
		tap(main, R.id.gridviewMenu, "CUENTAS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		((RadioGroup) main.findViewById(R.id.rdgGrupo)).check(R.id.rdbPdv);
		click(main, R.id.btnAceptar);
		assertEquals(2, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount()); // header and footer
		// With no rows the total is zero, shown in the same number format as other totals.
		assertEquals("0,00", text(main, R.id.lblMontoTotal));
		click(main, R.id.btnVolver);
		((RadioGroup) main.findViewById(R.id.rdgGrupo)).check(R.id.rdbTodos);
		// A name filter over all account types finds nothing either.
		type(main.getWindow().getDecorView(), R.id.txtNombre, "Kiosco");
		click(main, R.id.btnAceptar);
		assertEquals(2, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void accountFilterLeftOnScreenByCancelarStillFiltersAfterRotations() {
		MainActivity main = openSection("distribuidor", "dist1234", 3);
		tap(main, R.id.gridviewMenu, "CUENTAS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		type(main.getWindow().getDecorView(), R.id.txtNombre, "Sur");
		click(main, R.id.btnCancelar); // the menu comes back; the filter form stays below it
		rotate(main);
		// Both rotations set landscape, so the second delivers the same configuration again and
		// must not break the form.
		rotate(main);
		click(main, R.id.btnAceptar);
		ListView list = (ListView) main.findViewById(R.id.listview);
		// The name Sur typed before Cancelar still filters after both rotations.
		assertEquals(3, list.getAdapter().getCount()); // header, Distribuidora Sur, footer
		assertEquals("Distribuidora Sur", ((Map) list.getAdapter().getItem(1)).get("Nombre"));
	}

	@Test
	public void rotationReopensTheOpenScreenWithItsDraftAndVolverLeaves() {
		MainActivity main = openSection("kiosco", "kiosco123", 3);
		tap(main, R.id.gridviewMenu, "RECLAMOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		Fragment before = main.getFragmentManager().findFragmentById(R.id.containerV);
		type(main.getWindow().getDecorView(), R.id.txtReclamo, "Borrador");
		rotate(main);
		Fragment after = main.getFragmentManager().findFragmentById(R.id.containerV);
		// rotate switched the resources to landscape.
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, main.getResources().getConfiguration().orientation);
		assertTrue(after instanceof ReclamoFragment && after != before);
		// The draft typed before the rotation is carried into the new ReclamoFragment.
		assertEquals("Borrador", text(main, R.id.txtReclamo));
		// Volver leaves the section and shows HomeFragment in the main container.
		click(main, R.id.llVolver);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
	}
}
