/*
 * Drives the treasury screens (deposits, sales of balance to sub-accounts, purchase requests)
 * through the main menu of a running MainActivity, then checks both the screen and the records the
 * web service holds. Each test logs in with openSection, taps menu and product tiles to reach a
 * form, fills it, and answers the dialogs in the order they appear. Records are read back straight
 * through SstWebServiceClient, so a test proves what was stored and not only what was displayed.
 * The private helpers chain: queryAndAct opens a list row's action, and confirmAndWaitForState or
 * confirmAndGoBack finishes it.
 */
package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.tusaldovirtual.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** TESORERIA jobs, driven from the main menu's TESORERIA tile against the stand-in. */
@SuppressWarnings("unchecked")
public class TesoreriaTest extends StandInTest {

	/** Opens the menu entry's CONSULTAR form, runs its Aceptar, opens the detail of the first row and clicks one of the buttons the row offers. */
	private static AlertDialog queryAndAct(MainActivity main, String menu, int actionButton) {
		tap(main, R.id.gridviewMenu, menu);
		tap(main, R.id.gridviewProd, "CONSULTAR");
		// Position 1, not 0, is the first row here; confirmAndWaitForState reads the same index 1
		// from the adapter.
		query(main, R.id.lblMontoTotal).performItemClick(null, 1, 1);
		// The latest dialog is the row's detail; the action buttons live inside it, not in the
		// activity.
		View button = ShadowDialog.getLatestDialog().findViewById(actionButton);
		// Fails before the click if the detail does not offer this action for the row, since
		// clicking a hidden button would give a misleading failure later.
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		return nextDialog(null);
	}

	/** Says Sí to the action, checks its answer, closes it and waits until the reloaded list shows the first row in that state. */
	private static void confirmAndWaitForState(MainActivity main, AlertDialog sure, String answer, String estado) {
		AlertDialog done = answer(sure, DialogInterface.BUTTON_POSITIVE);
		assertEquals(answer, message(done));
		press(done, DialogInterface.BUTTON_POSITIVE);
		// Polls because the list reloads in the background after the answer is closed; adapter
		// rows are maps keyed by column name, so Estado is read with a cast.
		waitFor(() -> estado.equals(((Map<?, ?>) ((ListView) main.findViewById(R.id.listview)).getAdapter().getItem(1)).get("Estado")));
	}

	/** Puts the cursor in the count field and types the count, as the user does; the count is taken when the cursor leaves. */
	private static void count(MainActivity main, int id, String text) {
		EditText field = (EditText) main.findViewById(id);
		field.requestFocus();
		field.setText(text);
	}

	/** Says Sí to the confirmation and closes its answer, which starts reloading the list; Volver is pressed before the reload is back. */
	private static AlertDialog confirmAndGoBack(MainActivity main, AlertDialog sure) {
		AlertDialog done = answer(sure, DialogInterface.BUTTON_POSITIVE);
		// Only the confirm answer is accepted here, so this helper fits actions that confirm and
		// not ones that annul.
		assertEquals("Operacion confirmada", message(done));
		// Clicks the button directly, without running the looper afterwards, so the reload it
		// triggers is not run to completion.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs exactly one main-looper task: the reload is started but its answer has not arrived
		// when Volver is pressed on the next line, which is the race the caller tests.
		shadowOf(Looper.getMainLooper()).runOneTask();
		click(main, R.id.btnVolver);
		// Returned so the caller can hand it to nextDialog and have the next, different dialog
		// picked.
		return done;
	}

	/**
	 * Reads the account's deposits from the server with the given credentials, bypassing the
	 * screens; the unchecked cast rests on the class-level suppression.
	 */
	private static List<Map<String, Object>> deposits(String user, String password, int cuenta) {
		return (List<Map<String, Object>>) SstWebServiceClient.getDeposits(user, password, cuenta, 100, null, null, null, null);
	}

	private static List<Map<String, Object>> purchases(String user, String password, int cuenta) {
		// Same as deposits but through getInvoices with the "C" filter; the result is cast the
		// same way.
		return (List<Map<String, Object>>) SstWebServiceClient.getInvoices(user, password, cuenta, 100, null, null, "C", null);
	}

	@Test
	public void cardDepositIsReportedAndPendingOnTheServer() {
		MainActivity main = openSection("kiosco", "kiosco123", 2);
		View root = main.getWindow().getDecorView();
		tap(main, R.id.gridviewMenu, "DEPOSITOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "BANELCO/LINK");
		Spinner cards = (Spinner) main.findViewById(R.id.cmbTarjBancaria);
		waitFor(() -> cards.getAdapter() != null);
		// Picks a card by position; the stored record must then carry TD2 as its card id.
		cards.setSelection(2);
		type(root, R.id.txtMonto, "1500");
		type(root, R.id.txtNroOpe, "777");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog confirm = nextDialog(null);
		// The typed 1500 comes back in the confirmation as "$ 1.500,00", with dot thousands and
		// comma decimals, while the server stores "1500.00".
		assertTrue(message(confirm), message(confirm).endsWith("$ 1.500,00"));
		AlertDialog result = answer(confirm, DialogInterface.BUTTON_POSITIVE);
		assertTrue(message(result), message(result).startsWith("Deposito informado"));
		// Read as the kiosk on account 2001; get(0) is taken as the deposit just reported.
		Map<String, Object> deposit = deposits("kiosco", "kiosco123", 2001).get(0);
		assertEquals("P", deposit.get("estado"));
		assertEquals("1500.00", deposit.get("monto"));
		assertEquals("TD2", deposit.get("tarjetaDepositoObjectId"));
		assertEquals("BANELCO / LINK op. 777", deposit.get("datos"));
	}

	@Test
	public void depositWithMissingFieldsListsThemAndSendsNothing() {
		MainActivity main = openSection("kiosco", "kiosco123", 2);
		View root = main.getWindow().getDecorView();
		tap(main, R.id.gridviewMenu, "DEPOSITOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "DEP AUTOSERVICIO");
		Spinner accounts = (Spinner) main.findViewById(R.id.cmbCtaBancaria);
		waitFor(() -> accounts.getAdapter() != null);
		type(root, R.id.txtMonto, "500");
		type(root, R.id.txtNroOpe, "31");
		main.findViewById(R.id.btnAceptar).performClick();
		// Each missing field adds its own line ending in " \n"; the amount and operation number
		// were typed, so only account, branch and envelope are listed.
		assertEquals("La cuenta bancaria es obligatoria \nLa sucursal es obligatoria \nEl sobre es obligatorio \n", message(nextDialog(null)));
		// No deposit stored under account 2000 proves the failed validation never reached the
		// server.
		assertEquals(0, deposits("distribuidor", "dist1234", 2000).size());
	}

	@Test
	public void distributorReportsCashCountedForASubAccount() {
		MainActivity main = openSection("distribuidor", "dist1234", 2);
		tap(main, R.id.gridviewMenu, "DEPOSITOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "EFECTIVO");
		// The sub-account spinner starts on the distributor's first sub-account, so the deposit is
		// made for 2001 without choosing.
		assertEquals("2001-Kiosco Norte", ((Spinner) main.findViewById(R.id.cmbCuenta)).getSelectedItem());
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog empty = nextDialog(null);
		assertEquals("El importe es obligatorio \n", message(empty));
		// The negative button closes the error and leaves the form as it was.
		press(empty, DialogInterface.BUTTON_NEGATIVE);
		count(main, R.id.txtCienPesos, "3");
		count(main, R.id.txtVeintePesos, "2");
		// Moving the cursor away from the twenties field is what makes its count be taken: 3 × 100
		// + 2 × 20 = 340.
		main.findViewById(R.id.txtUnPesos).requestFocus();
		assertEquals("340", text(main, R.id.txtTotal));
		// One of each other note and coin; going through every count again changes nothing, and clearing those counts takes them off.
		int[] others = {R.id.txtCincuentaPesos, R.id.txtDiezPesos, R.id.txtCincoPesos, R.id.txtDosPesos, R.id.txtUnPesos};
		for (int id : others) {
			// Each count call moves the cursor, so typing into the next field commits the previous
			// one.
			count(main, id, "1");
		}
		for (int id : new int[] {R.id.txtCienPesos, R.id.txtCincuentaPesos, R.id.txtVeintePesos, R.id.txtDiezPesos, R.id.txtCincoPesos, R.id.txtDosPesos, R.id.txtUnPesos}) {
			main.findViewById(id).requestFocus();
		}
		// The loop ended with the cursor on txtUnPesos, so one more move is needed to commit that
		// last count: 340 + 50 + 10 + 5 + 2 + 1 = 408.
		main.findViewById(R.id.txtCienPesos).requestFocus();
		// Passing the cursor through fields whose counts are already taken must not add them
		// twice; the total stays 408, not more.
		assertEquals("408", text(main, R.id.txtTotal));
		for (int id : others) {
			count(main, id, "");
		}
		EditText hundreds = (EditText) main.findViewById(R.id.txtCienPesos);
		// Commits the last cleared count; with the five others emptied the total falls back to
		// 340.
		hundreds.requestFocus();
		assertEquals("340", text(main, R.id.txtTotal));
		// Turning the device with the cursor still in a count keeps the counts and their total.
		rotate(main);
		// A different view object proves the form was rebuilt, so the values below were restored
		// and not simply kept on the old view.
		assertNotSame(hundreds, main.findViewById(R.id.txtCienPesos));
		assertEquals("3", text(main, R.id.txtCienPesos));
		assertEquals("340", text(main, R.id.txtTotal));
		main.findViewById(R.id.btnAceptar).performClick();
		// The earlier error is passed so that the new confirmation, not that old dialog, is
		// returned and answered.
		AlertDialog result = answer(nextDialog(empty), DialogInterface.BUTTON_POSITIVE);
		assertTrue(message(result), message(result).startsWith("Deposito informado"));
		Map<String, Object> deposit = deposits("kiosco", "kiosco123", 2001).get(0);
		assertEquals("340.00", deposit.get("monto"));
		assertEquals("E", deposit.get("tipo"));
		// The distributor's account 2000 is stored as parte and the chosen sub-account 2001 as
		// contraparte.
		assertEquals("2000", deposit.get("parte"));
		assertEquals("2001", deposit.get("contraparte"));
	}

	@Test
	public void distributorConfirmsAPendingDepositFromTheList() {
		// Stores a pending deposit of 300 for account 2001 before login, so the distributor's
		// deposit list has a row to confirm.
		SstWebServiceClient.reportDeposit("kiosco", "kiosco123", 2001, 100, "000369", 300, LocalDate.now().toString(), 55, 0, "CB1", "Centro", null, "", 0);
		MainActivity main = openSection("distribuidor", "dist1234", 2);
		AlertDialog sure = queryAndAct(main, "DEPOSITOS", R.id.btnConfirmar);
		// The list total shows the one seeded deposit, formatted as 300,00.
		assertEquals("300,00", text(main, R.id.lblMontoTotal));
		confirmAndWaitForState(main, sure, "Operacion confirmada", "Confirmada");
		assertEquals("C", deposits("kiosco", "kiosco123", 2001).get(0).get("estado"));
	}

	@Test
	public void distributorGoesBackWhileTheListsReloadAndFindsTheQueryItLeft() {
		SstWebServiceClient.reportDeposit("kiosco", "kiosco123", 2001, 100, "000369", 300, LocalDate.now().toString(), 55, 0, "CB1", "Centro", null, "", 0);
		// A pending balance request is seeded too, so the sales list later has a row to confirm;
		// 250 on product 413.
		SstWebServiceClient.requestBalance("kiosco", "kiosco123", 100, 2001, 250, 413, "");
		MainActivity main = openSection("distribuidor", "dist1234", 2);
		AlertDialog done = confirmAndGoBack(main, queryAndAct(main, "DEPOSITOS", R.id.btnConfirmar));
		// The deposit list's last result is kept in preferences; waiting until it holds Confirmada
		// proves the reload finished even though the screen was left mid-reload.
		waitFor(() -> prefs(main).getString("Consulta_Depositos", "").contains("Confirmada"));
		assertEquals("C", deposits("kiosco", "kiosco123", 2001).get(0).get("estado"));
		// The sales list, queried for the pending ones: back on the form, Pendientes is still chosen.
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		((Spinner) main.findViewById(R.id.cmbEstado)).setSelection(1);
		query(main, R.id.lblMontoTotal).performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmar).performClick();
		// The deposit's answer is passed so the sales confirmation, not that older dialog, is
		// answered.
		confirmAndGoBack(main, nextDialog(done));
		// With the only pending request confirmed, the Pendientes query comes back empty, and the
		// stored result is waited on until it is.
		waitFor(() -> prefs(main).getString("Consulta_Ventas_Tesoreria", "").isEmpty());
		assertEquals("Pendientes", ((Spinner) main.findViewById(R.id.cmbEstado)).getSelectedItem());
		// The kiosk's pool 413 balance rises by the confirmed 250, that is 25000 cents, ending at
		// 45000.
		assertEquals("45000", balance("kiosco", "kiosco123", 2001, "413"));
	}

	@Test
	public void formsLeftWithBackStandLaterRotations() {
		MainActivity main = login("distribuidor", "dist1234");
		// Each call names the form by its menu tile followed by the product tiles that lead to it.
		leaveWithBackAndRotateTwice(main, 2, "DEPOSITOS", "CONSULTAR");
		leaveWithBackAndRotateTwice(main, 2, "VENTAS", "CONSULTAR");
		leaveWithBackAndRotateTwice(main, 2, "COMPRAS", "CONSULTAR");
		leaveWithBackAndRotateTwice(main, 2, "VENTAS", "AGREGAR", "VIRTUAL");
		leaveWithBackAndRotateTwice(main, 2, "DEPOSITOS", "AGREGAR", "EFECTIVO");
	}

	@Test
	public void rotationWhileTheDayIsRetypedKeepsEachDateForm() {
		MainActivity main = openSection("distribuidor", "dist1234", 2);
		// The day field shows the day of the month as two digits, so today's date is formatted the
		// same way.
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd"));
		for (String[] form : new String[][] {{"DEPOSITOS", "CONSULTAR"}, {"VENTAS", "CONSULTAR"}, {"COMPRAS", "CONSULTAR"}, {"DEPOSITOS", "AGREGAR", "EFECTIVO"}}) {
			tap(main, R.id.gridviewMenu, form[0]);
			for (int i = 1; i < form.length; i++) {
				tap(main, R.id.gridviewProd, form[i]);
			}
			EditText day = (EditText) main.findViewById(R.id.date_display);
			// Clearing the day leaves an empty field for the rebuilt form to restore.
			day.setText("");
			rotate(main);
			assertNotSame(day, main.findViewById(R.id.date_display));
			// After the turn, an emptied day comes back as today's day on every one of the four
			// date forms.
			assertEquals(today, text(main, R.id.date_display));
		}
	}

	@Test
	public void balanceRequestWaitsForTheDistributor() {
		MainActivity main = openSection("kiosco", "kiosco123", 2);
		tap(main, R.id.gridviewMenu, "COMPRAS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "VIRTUAL");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog empty = nextDialog(null);
		// Pressing Aceptar with no amount only shows this message; the amount is typed afterwards
		// on the same form.
		assertEquals("Falta especificar el monto de la operacion", message(empty));
		type(main.getWindow().getDecorView(), R.id.txtMonto, "250");
		main.findViewById(R.id.btnAceptar).performClick();
		// The empty-amount error is passed so the confirmation is taken, not that error again.
		AlertDialog result = answer(nextDialog(empty), DialogInterface.BUTTON_POSITIVE);
		assertTrue(message(result), message(result).startsWith("Solicitud de saldo enviada"));
		Map<String, Object> request = purchases("kiosco", "kiosco123", 2001).get(0);
		assertEquals("P", request.get("estado"));
		assertEquals("250.00", request.get("monto"));
		assertEquals("413", request.get("producto"));
		// The request is only pending, so the kiosk's 413 balance stays at its starting 20000
		// until the distributor confirms it.
		assertEquals("20000", balance("kiosco", "kiosco123", 2001, "413"));
	}

	@Test
	public void buyerAnnulsItsPendingRequestFromThePurchaseList() {
		// Seeds a pending request of 40 on product 3297 for the kiosk, so its purchase list has a
		// row to annul.
		SstWebServiceClient.requestBalance("kiosco", "kiosco123", 100, 2001, 40, 3297, "");
		MainActivity main = openSection("kiosco", "kiosco123", 2);
		AlertDialog sure = queryAndAct(main, "COMPRAS", R.id.btnAnular);
		assertEquals("40,00", text(main, R.id.lblMontoTotal));
		confirmAndWaitForState(main, sure, "Operacion anulada", "Anulada");
		// Annulling stores estado A for the request on the server.
		assertEquals("A", purchases("kiosco", "kiosco123", 2001).get(0).get("estado"));
	}

	@Test
	public void distributorSellsBalanceToASubAccount() {
		MainActivity main = openSection("distribuidor", "dist1234", 2);
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "SUBE");
		assertEquals("2001-Kiosco Norte", ((Spinner) main.findViewById(R.id.cmbCuenta)).getSelectedItem());
		type(main.getWindow().getDecorView(), R.id.txtMonto, "120");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog result = answer(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		assertTrue(message(result), message(result).startsWith("Venta de saldo realizada"));
		// Selling 120 moves 12000 cents in pool 3297: the distributor's side goes down by it and
		// the sub-account's goes up by it.
		assertEquals("188000", balance("distribuidor", "dist1234", 2000, "3297"));
		assertEquals("17000", balance("kiosco", "kiosco123", 2001, "3297"));
	}

	@Test
	public void aPoolTheBalanceAnswerLacksShowsZeroOnTheBalanceForms() {
		MainActivity main = openSection("distribuidor", "dist1234", 2);
		// Removing both stored pool balances stands for a balance answer that lacked them; commit
		// writes at once so the forms opened next read the change.
		prefs(main).edit().remove("Saldo_Sube").remove("Saldo_Cobro").commit();
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "SUBE");
		// A pool with no stored balance is shown as zero, both on the sales form here and on the
		// purchase form below.
		assertEquals("$ 0,00", text(main, R.id.txtSaldoActual));
		tap(main, R.id.gridviewMenu, "COMPRAS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "SUBE");
		assertEquals("$ 0,00", text(main, R.id.txtSaldoActual));
	}

	@Test
	public void distributorConfirmsARequestFromItsSalesList() {
		SstWebServiceClient.requestBalance("kiosco", "kiosco123", 100, 2001, 250, 413, "");
		MainActivity main = openSection("distribuidor", "dist1234", 2);
		AlertDialog sure = queryAndAct(main, "VENTAS", R.id.btnConfirmar);
		assertEquals("250,00", text(main, R.id.lblMontoTotal));
		confirmAndWaitForState(main, sure, "Operacion confirmada", "Confirmada");
		// Confirming 250 moves 25000 cents in pool 413: 500000 − 25000 = 475000 for the
		// distributor and 20000 + 25000 = 45000 for the kiosk.
		assertEquals("475000", balance("distribuidor", "dist1234", 2000, "413"));
		assertEquals("45000", balance("kiosco", "kiosco123", 2001, "413"));
	}

	@Test
	public void rotationKeepsTheOpenDepositFormAndItsValues() {
		MainActivity main = openSection("kiosco", "kiosco123", 2);
		View root = main.getWindow().getDecorView();
		tap(main, R.id.gridviewMenu, "DEPOSITOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "DEP VENTANILLA");
		Spinner accounts = (Spinner) main.findViewById(R.id.cmbCtaBancaria);
		waitFor(() -> accounts.getAdapter() != null);
		// Position 2 is the account whose bank, Banco Galicia, the form must show after the turn.
		accounts.setSelection(2);
		type(root, R.id.txtMonto, "900");
		type(root, R.id.txtNroOpe, "12");
		type(root, R.id.txtSucursal, "Sur");
		rotate(main);
		// Waits for a new spinner instance, which shows the rebuilt form has finished loading its
		// accounts.
		waitFor(() -> main.findViewById(R.id.cmbCtaBancaria) != accounts);
		// After the turn the menu grid still shows this section's two tiles, not another menu.
		assertEquals(2, ((GridView) main.findViewById(R.id.gridviewMenu)).getAdapter().getCount());
		assertEquals("900", text(main, R.id.txtMonto));
		assertEquals("Banco Galicia", text(main, R.id.txtBanco));
		main.findViewById(R.id.btnAceptar).performClick();
		answer(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		Map<String, Object> deposit = deposits("kiosco", "kiosco123", 2001).get(0);
		// The stored description joins the deposit kind, the bank with its account and the
		// operation number typed before the turn.
		assertEquals("Deposito por ventanilla Banco Galicia 9876/54 op. 12", deposit.get("datos"));
		assertEquals("900.00", deposit.get("monto"));
		assertEquals("Sur", deposit.get("sucursal"));
	}
}
