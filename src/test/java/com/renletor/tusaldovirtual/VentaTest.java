/*
 * Tests sales from the kiosk's VENTA section: phone recharges, code and document payments, and PIN
 * sales, each through the form its product tile opens. openVenta logs in and stores the activity
 * in main, which the other helpers use, so every test calls it first. A sale goes form, Aceptar,
 * confirmation, Sí, progress dialog, then an answer whose title tells Confirmada, Anulada or
 * Pendiente; Volver on the answer starts a balance refresh. Results are checked on screen and
 * against the server's balances in cents, starting from 20000 in pool 413 and 10000 in pool 2156.
 */
package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;

import com.tusaldovirtual.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** VENTA: recharge, code, document and PIN sales, through the screens the VENTA tile opens. */
public class VentaTest extends StandInTest {

	/**
	 * Set by openVenta and read by click, recharge and confirmAndRotate; it is null until
	 * openVenta runs.
	 */
	private MainActivity main;

	/** Logs in as the point of sale (kiosco, $200 virtual, $100 cobros) and opens VENTA and one of its tiles. */
	private void openVenta(int tile) {
		main = openSection("kiosco", "kiosco123", 0);
		tap(main, R.id.gridviewMenu, tile);
	}

	/** Clicks the grid item whose adapter item starts with the given text. */
	private void click(int gridId, String item) {
		// A tile tap commits fragments without running them, so pending transactions are run first
		// or the grid may not exist yet.
		main.getFragmentManager().executePendingTransactions();
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(gridId);
		for (int i = 0; i < grid.getCount(); i++) {
			// Matches on the item's text prefix, so the first item that starts with the text wins;
			// callers add ";" where a shorter name could match another item.
			if (String.valueOf(grid.getItemAtPosition(i)).startsWith(item)) {
				tap(main, gridId, i);
				return;
			}
		}
		// Fails the test instead of tapping nothing when no item matches.
		throw new AssertionError(item + " not in the grid");
	}

	/** Presses a dialog button, returns the answer it brings and checks that no progress dialog stays open. */
	private static AlertDialog settle(AlertDialog dialog, int button) {
		AlertDialog answer = answer(dialog, button);
		// Every dialog shown during the test is checked, not only the last, so a progress dialog
		// left behind by an earlier step is caught too.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse("a progress dialog stays open", shown instanceof ProgressDialog && shown.isShowing());
		}
		return answer;
	}

	/** Sells a $20 recharge of the product from the product grid and returns the result dialog. */
	private AlertDialog recharge(String product) {
		// The ";" ends the name, so "Claro" does not pick a different product whose name merely
		// begins the same way.
		click(R.id.gridviewProd, product + ";");
		type(main.getWindow().getDecorView(), R.id.txtCodigoArea, "11");
		type(main.getWindow().getDecorView(), R.id.txtNumero, "55667788");
		type(main.getWindow().getDecorView(), R.id.txtMonto, "20");
		main.findViewById(R.id.btnAceptar).performClick();
		// The latest alert dialog after Aceptar is the sale's confirmation; pressing Sí on it
		// sends the sale.
		return settle(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Presses Si on the confirmation shown and turns the device while the sale is in flight; returns
	 * the sale's answer. The qualifiers change first, as setting them runs the main looper, which would
	 * let the answer in before the activity hears of the turn.
	 */
	private AlertDialog confirmAndRotate() {
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		RuntimeEnvironment.setQualifiers("+land");
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs tasks one at a time only until the progress dialog shows, so the sale is sent but
		// its answer has not yet been handled.
		while (!(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The activity is told of the new configuration by hand, while the sale is still in
		// flight.
		main.onConfigurationChanged(main.getResources().getConfiguration());
		// Runs the fragment changes the turn queued, before the answer is waited for.
		main.getFragmentManager().executePendingTransactions();
		return answerAfter(confirm);
	}

	/** Presses Volver on a sale's answer and waits for the balance refresh it starts. */
	private static void back(AlertDialog answer) {
		press(answer, DialogInterface.BUTTON_NEGATIVE);
		// After Volver the latest dialog must be the refresh's progress dialog; the cast fails the
		// test otherwise.
		ProgressDialog refresh = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !refresh.isShowing());
	}

	@Test
	public void salesConfirmedAfterARotationShowTheirReceiptAndGoBack() {
		// Tile 2 opens the PIN products; the later parts reach the recharge grid through the
		// RECARGA tile.
		openVenta(2);
		click(R.id.gridviewProd, "Claro");
		click(R.id.gridviewProd, "Claro $15");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog pin = confirmAndRotate();
		assertEquals("Operaci\ufffdn Confirmada", title(pin));
		back(pin);

		tap(main, R.id.gridviewMenu, "RECARGA");
		click(R.id.gridviewProd, "Claro;");
		type(main.getWindow().getDecorView(), R.id.txtCodigoArea, "11");
		type(main.getWindow().getDecorView(), R.id.txtNumero, "55667788");
		type(main.getWindow().getDecorView(), R.id.txtMonto, "20");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog recharge = confirmAndRotate();
		assertEquals("Operaci\ufffdn Confirmada", title(recharge));
		// Area 11 and number 55667788 come back as "54 011-15-55667788", and the 20 typed as
		// "$20,00".
		assertTrue(message(recharge).contains("\nDatos: 54 011-15-55667788\nImporte: $20,00\n"));
		back(recharge);

		tap(main, R.id.gridviewMenu, "RECARGA");
		click(R.id.gridviewProd, "DirecTV;");
		type(main.getWindow().getDecorView(), R.id.txtMonto, "30");
		type(main.getWindow().getDecorView(), R.id.txtDescrip, "998877");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog code = confirmAndRotate();
		assertEquals("Operaci\ufffdn Confirmada", title(code));
		assertTrue(message(code).contains("\nDatos: 998877\nImporte: $30,00\n"));
		back(code);

		tap(main, R.id.gridviewMenu, "RECARGA");
		click(R.id.gridviewProd, "Edenor;");
		type(main.getWindow().getDecorView(), R.id.txtMonto, "25");
		type(main.getWindow().getDecorView(), R.id.txtDescrip, "20123456");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog document = confirmAndRotate();
		assertEquals("Operaci\ufffdn Confirmada", title(document));
		assertTrue(message(document).contains("\nDatos: 20123456\nImporte: $25,00\n"));
		back(document);
		// Four confirmed sales of 15, 20, 30 and 25 take 9000 cents from pool 413: 20000 − 9000 =
		// 11000.
		assertEquals("11000", balance("kiosco", "kiosco123", 2001, "413"));
	}

	@Test
	public void aSaleFormLeftWithBackStandsLaterRotations() {
		openVenta(1);
		click(R.id.gridviewProd, "Claro;");
		// Back puts the main menu in place of VENTA; the retained form stays with the activity
		main.onBackPressed();
		rotate(main);
		rotate(main);
		// Tile 0 of the home grid reopens the section, so the second round starts from a fresh
		// VENTA screen.
		tap(main, R.id.gridview, 0);
		tap(main, R.id.gridviewMenu, "RECARGA");
		click(R.id.gridviewProd, "Edenor;");
		main.onBackPressed();
		rotate(main);
		rotate(main);
		// After both rounds the container holds the home screen, not a form brought back by the
		// turns.
		assertTrue(shown(main, R.id.container) instanceof HomeFragment);
	}

	@Test
	public void phoneRechargeIsConfirmedChargedAndRefreshed() {
		openVenta(1);
		click(R.id.gridviewProd, "Movistar;");
		// Movistar is paid from the virtual balance of 200 and shows its company's promotion.
		assertEquals("$ 200,00", text(main, R.id.txtSaldoActual));
		assertEquals("Doble carga", text(main, R.id.txtPromo));
		type(main.getWindow().getDecorView(), R.id.txtCodigoArea, "11");
		type(main.getWindow().getDecorView(), R.id.txtNumero, "55667788");
		type(main.getWindow().getDecorView(), R.id.txtMonto, "50");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(message(confirm).contains("54 011-15-55667788"));
		AlertDialog result = settle(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Operaci\ufffdn Confirmada", title(result));
		// The 50 sale is charged at once: 20000 − 5000 = 15000.
		assertEquals("15000", balance("kiosco", "kiosco123", 2001, "413"));
		// Volver refreshes the balance and goes back to the product grid; the next form shows the new figure
		press(result, DialogInterface.BUTTON_NEGATIVE);
		ProgressDialog refresh = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !refresh.isShowing());
		click(R.id.gridviewProd, "Claro;");
		// The next form shows the refreshed figure, 150, and not the 200 shown before the sale.
		assertEquals("$ 150,00", text(main, R.id.txtSaldoActual));
	}

	@Test
	public void shortPhoneDataOrNoAmountGiveTheFormsMessageAndSendNothing() {
		openVenta(1);
		click(R.id.gridviewProd, "Movistar;");
		type(main.getWindow().getDecorView(), R.id.txtCodigoArea, "1");
		type(main.getWindow().getDecorView(), R.id.txtNumero, "12345");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", title(error));
		// One area digit, five number digits and no amount give three lines, one for each rule
		// broken.
		assertEquals("El c\ufffddigo de \ufffdrea debe tener al menos 2 d\ufffdgitos\n"
				+ "El n\ufffdmero de tel\ufffdfono debe tener al menos 6 d\ufffdgitos\n"
				+ "El monto de la venta debe ser mayor que 0 (cero)\n", message(error));
		// An empty sales list for the account proves the form never sent the sale.
		assertTrue(((List<?>) SstWebServiceClient.consultarVentas("kiosco", "kiosco123", 100, 2001, "", "", 0)).isEmpty());
	}

	@Test
	public void annulledAndPendingSalesChargeNothingAndOfferPrintOrQuery() {
		openVenta(1);
		// The server answers the Tuenti sale as annulled and, below, the Nextel sale as pending.
		AlertDialog annulled = recharge("Tuenti");
		assertEquals("Operaci\ufffdn Anulada", title(annulled));
		// An annulled answer offers Imprimir as its positive button.
		assertEquals("Imprimir", annulled.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		AlertDialog printError = settle(annulled, DialogInterface.BUTTON_POSITIVE);
		// Printing fails in this environment, which gives the error dialog the test closes next.
		assertEquals("Se ha producido un error al imprimir", message(printError));
		press(printError, DialogInterface.BUTTON_NEGATIVE);
		// the print error's OK refreshes the balance and goes back to the product grid
		ProgressDialog refresh = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !refresh.isShowing());

		AlertDialog pending = recharge("Nextel");
		assertEquals("Operaci\ufffdn Pendiente", title(pending));
		press(pending, DialogInterface.BUTTON_POSITIVE);
		ConsultaVentasFragment query = (ConsultaVentasFragment) shown(main, R.id.containerV);
		// Querying a pending sale opens the sales query with tipoConsulta 1.
		assertEquals(Integer.valueOf(1), query.tipoConsulta);
		// Neither the annulled nor the pending sale changed pool 413, which is still at 20000.
		assertEquals("20000", balance("kiosco", "kiosco123", 2001, "413"));
	}

	@Test
	public void failedBalanceRefreshAfterTheScreenClosedStillShowsItsError() {
		openVenta(1);
		AlertDialog result = recharge("Claro");
		assertEquals("Operaci\ufffdn Confirmada", title(result));
		// With the server stopped, the balance refresh Volver starts cannot get an answer.
		server.stop(0);
		// Volver closes the form at once; the refresh's answer reaches a detached fragment
		AlertDialog error = settle(result, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Se ha producido un error al consultar el saldo.", message(error));
	}

	@Test
	public void aCatalogueWithoutRechargeProductsOpensVentaWithAnEmptyRechargeGrid() throws Exception {
		// the stand-in's catalogue without its recharge, code and document products (tipo 1, 2 and 3)
		server.stop(0);
		Path seed = Files.createTempFile("seed", ".txt");
		List<String> lines = Files.readAllLines(Paths.get("stubs/seed.txt"));
		// Drops every product line whose tipo is 1, 2 or 3, leaving only the other products.
		lines.removeIf(line -> line.matches("product\\|.*\\|tipo=[123]\\|.*"));
		Files.write(seed, lines);
		// Serves the reduced catalogue from the temporary file.
		serve(seed.toString());
		openVenta(1);
		// VENTA still opens, with a recharge grid that has no items.
		assertEquals(0, ((GridView) main.findViewById(R.id.gridviewProd)).getAdapter().getCount());
		// The temporary catalogue is removed once the test is done with it.
		Files.delete(seed);
	}

	@Test
	public void codeSaleOfSubeElectroChargesTheCobrosBalance() {
		openVenta(1);
		click(R.id.gridviewProd, "SUBEElectro;");
		// SUBEElectro shows the cobros balance, 100, not the virtual one.
		assertEquals("$ 100,00", text(main, R.id.txtSaldoActual));
		type(main.getWindow().getDecorView(), R.id.txtMonto, "30");
		type(main.getWindow().getDecorView(), R.id.txtDescrip, "6061000012345678");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog result = settle(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Operaci\ufffdn Confirmada", title(result));
		// The 30 comes out of pool 2156: 10000 − 3000 = 7000, while pool 413 stays at 20000.
		assertEquals("7000", balance("kiosco", "kiosco123", 2001, "2156"));
		assertEquals("20000", balance("kiosco", "kiosco123", 2001, "413"));
		press(result, DialogInterface.BUTTON_NEGATIVE);
		ProgressDialog refresh = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !refresh.isShowing());
		click(R.id.gridviewProd, "SUBEElectro;");
		assertEquals("$ 70,00", text(main, R.id.txtSaldoActual));
		// another code product shows the virtual balance and its company's promotion
		tap(main, R.id.gridviewMenu, 1);
		click(R.id.gridviewProd, "DirecTV;");
		assertEquals("$ 200,00", text(main, R.id.txtSaldoActual));
		assertEquals("Sin recargo", text(main, R.id.txtPromo));
		// a cobro balance that the last balance answer did not bring shows 0
		prefs(main).edit().remove("Saldo_Cobro").commit();
		// The form is reopened so it reads the balances again after the removal.
		tap(main, R.id.gridviewMenu, 1);
		click(R.id.gridviewProd, "SUBEElectro;");
		assertEquals("$ 0,00", text(main, R.id.txtSaldoActual));
	}

	@Test
	public void documentSaleChargesTheAmountSentInCents() {
		openVenta(1);
		click(R.id.gridviewProd, "Edenor;");
		type(main.getWindow().getDecorView(), R.id.txtMonto, "25");
		type(main.getWindow().getDecorView(), R.id.txtDescrip, "20123456");
		((Spinner) main.findViewById(R.id.cmbTipoDoc)).setSelection(1);
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(message(confirm).endsWith("L.C. 20123456"));
		AlertDialog result = settle(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Operaci\ufffdn Confirmada", title(result));
		// The 25 typed is charged as 2500 cents: 20000 − 2500 = 17500.
		assertEquals("17500", balance("kiosco", "kiosco123", 2001, "413"));
	}

	@Test
	public void pinSaleShowsThePinTheStandInIssued() {
		openVenta(2);
		click(R.id.gridviewProd, "Claro");
		click(R.id.gridviewProd, "Claro $15");
		// A PIN product fills the amount itself, here 15.
		assertEquals("15", text(main, R.id.txtMonto));
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog result = settle(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Operaci\ufffdn Confirmada", title(result));
		// The sale is read back from the server, whose datos field holds the PIN it issued.
		Map<?, ?> sale = (Map<?, ?>) ((List<?>) SstWebServiceClient.consultarVentas("kiosco", "kiosco123", 100, 2001, "", "", 0)).get(0);
		assertTrue(message(result).contains("\nPin: " + sale.get("datos") + "\nNro.Serie: S"));
		// The 15 PIN is charged as 1500 cents: 20000 − 1500 = 18500.
		assertEquals("18500", balance("kiosco", "kiosco123", 2001, "413"));
	}

	@Test
	public void rotationKeepsTheOpenSaleFormAndCobrosOpensServices() {
		openVenta(1);
		click(R.id.gridviewProd, "DirecTV;");
		type(main.getWindow().getDecorView(), R.id.txtMonto, "40");
		type(main.getWindow().getDecorView(), R.id.txtDescrip, "998877");
		rotate(main);
		// After the turn the VENTA menu still shows its three tiles.
		assertEquals(3, ((GridView) main.findViewById(R.id.gridviewMenu)).getAdapter().getCount());
		// the restored form holds the typed values and still sells
		main.findViewById(R.id.btnAceptar).performClick();
		// The confirmation quotes the amount, product and code typed before the turn, which shows
		// the rebuilt form kept them.
		assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("Confirma la operacion de recarga de:\n$ 40,00 Recarga DirecTV\n\nPara:\n998877"));
		tap(main, R.id.gridviewMenu, 2);
		// Tile 2, cobros, puts the services form in the VENTA container.
		assertTrue(main.getFragmentManager().findFragmentById(R.id.containerV) instanceof VenderServiciosFragment);
	}
}
