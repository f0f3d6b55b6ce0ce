/*
 * Robolectric tests of the query screens. Each test seeds sales, balances or requests through
 * SstWebServiceClient, opens a section and checks list rows, footers, totals and dialogs. The
 * helpers here read the list through its adapter: they add the header count to row positions and
 * leave headers and footers out of the row count. Some tests restart the server with a changed
 * seed or rotate the activity to check that the forms survive.
 */
package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ConsultaTest extends StandInTest {

	/** A phone recharge made on the stand-in, as the sale screens would send it. */
	private static void recharge(String user, String password, int cuenta, int producto, String codArea, String numero, int pesos) {
		// The 100, "54" and null arguments are the same for every recharge; only user, account,
		// product, area code, number and pesos vary.
		SstWebServiceClient.sellPhoneRecharge(user, password, 100, cuenta, producto, "54", codArea, numero, pesos, null);
	}

	/** Text in the list's footer (the rows use the same ids). */
	private static String footer(ListView list, int id) {
		// The footer is the adapter's last position; getView with a null convertView builds it
		// anew, so it shows the current totals.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return ((TextView) footer.findViewById(id)).getText().toString();
	}

	private static Map<?, ?> row(ListView list, int position) {
		// Callers pass positions that count data rows only; adding the header count gives the
		// adapter's position.
		return (Map<?, ?>) list.getAdapter().getItem(position + list.getHeaderViewsCount());
	}

	private static int rows(ListView list) {
		// Example: one header, one footer and four adapter items give 2 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void salesByFiltersListConfirmedSalesOfTheDayAndOpenTheDetail() {
		recharge("kiosco", "kiosco123", 2001, 11, "11", "55667788", 50);
		recharge("kiosco", "kiosco123", 2001, 12, "11", "44556677", 30);
		recharge("kiosco", "kiosco123", 2001, 14, "11", "33445566", 20);
		MainActivity main = openSection("kiosco", "kiosco123", 1);
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "FILTROS");
		assertEquals("Confirmadas", ((Spinner) main.findViewById(R.id.cmbEstado)).getSelectedItem());
		((CheckBox) main.findViewById(R.id.chkResumen)).setChecked(false);
		// With the summary box cleared, each confirmed sale is its own row.
		ListView list = query(main, R.id.lblMontoTotal);
		// Only two of the three recharges are listed, so the total is 50 + 30 = 80,00.
		assertEquals(2, rows(list));
		assertEquals("Movistar", row(list, 0).get("Producto"));
		assertEquals("Claro", row(list, 1).get("Producto"));
		assertEquals("80,00", text(main, R.id.lblMontoTotal));
		// The view at child 1 shows the 50,00 amount, formatted with a decimal comma.
		assertEquals("50,00", ((TextView) list.getChildAt(1).findViewById(R.id.lblMonto)).getText().toString());
		list.performItemClick(null, 1, 0);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("50,00", ((TextView) detail.findViewById(R.id.txtMonto)).getText().toString());
		assertEquals("Confirmada", ((TextView) detail.findViewById(R.id.txtEstado)).getText().toString());
		assertEquals("RECARGA", ((TextView) detail.findViewById(R.id.txtTipoOpe)).getText().toString());
	}

	@Test
	public void distributorGetsTheSummaryPerProductForAllStates() {
		recharge("distribuidor", "dist1234", 2000, 11, "11", "55667788", 50);
		recharge("distribuidor", "dist1234", 2000, 11, "11", "44556677", 25);
		recharge("distribuidor", "dist1234", 2000, 14, "11", "33445566", 20);
		MainActivity main = openSection("distribuidor", "dist1234", 1);
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "FILTROS");
		CheckBox resumen = (CheckBox) main.findViewById(R.id.chkResumen);
		assertTrue(resumen.isChecked());
		assertFalse(resumen.isEnabled());
		Spinner estado = (Spinner) main.findViewById(R.id.cmbEstado);
		estado.setSelection(3);
		assertEquals("Todas", estado.getSelectedItem());
		ListView list = query(main, R.id.lblMontoTotal);
		assertEquals(2, rows(list));
		assertEquals("Movistar", row(list, 0).get("Producto"));
		// The two product 11 recharges, 50 and 25, fold into one Movistar row with 2 operations
		// and "75.00". The row keeps a decimal point while the total label uses a comma: 50 + 25 +
		// 20 = 95,00.
		assertEquals("2", row(list, 0).get("Nro.Ope."));
		assertEquals("75.00", row(list, 0).get("Monto"));
		assertEquals("Nextel", row(list, 1).get("Producto"));
		assertEquals("95,00", text(main, R.id.lblMontoTotal));
		// A summary row opens no detail: the latest dialog is still the one from before the click.
		Dialog before = ShadowDialog.getLatestDialog();
		list.performItemClick(null, 1, 0);
		assertEquals(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void saleByLineNumberIsFound() {
		recharge("kiosco", "kiosco123", 2001, 11, "11", "55667788", 50);
		recharge("kiosco", "kiosco123", 2001, 12, "11", "44556677", 30);
		MainActivity main = openSection("kiosco", "kiosco123", 1);
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "N\ufffdMERO");
		// Searching by area code and line number alone finds only the 30 sale on that number.
		type(main.getWindow().getDecorView(), R.id.txtCodArea, "11");
		type(main.getWindow().getDecorView(), R.id.txtNumTelefono, "44556677");
		ListView list = query(main, R.id.lblMontoTotal);
		assertEquals(1, rows(list));
		assertEquals("Claro", row(list, 0).get("Producto"));
		assertEquals("30,00", text(main, R.id.lblMontoTotal));
	}

	@Test
	public void unknownOrMissingNumberIsReported() {
		recharge("kiosco", "kiosco123", 2001, 11, "11", "55667788", 50);
		MainActivity main = openSection("kiosco", "kiosco123", 1);
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "N\ufffdMERO");
		// Accepting with no number shows the first dialog; an unknown operation number then shows
		// a second one and an empty list.
		click(main, R.id.btnAceptar);
		AlertDialog missing = nextDialog(null);
		assertEquals("Debe indicar el n\ufffdmero de operaci\ufffdn o el n\ufffdmero de l\ufffdnea.\n", message(missing));
		type(main.getWindow().getDecorView(), R.id.txtNroOpe, "999999");
		ListView list = query(main, R.id.lblMontoTotal);
		AlertDialog unknown = nextDialog(missing);
		assertEquals("El n\ufffdmero de operaci\ufffdn o l\ufffdnea es inexistente.", message(unknown));
		assertEquals(0, rows(list));
	}

	@Test
	public void balancesAreQueriedShownAndStored() {
		MainActivity main = openSection("kiosco", "kiosco123", 1);
		// The 50 recharge is made after the section opens, so the screen shows 200,00 until the
		// refresh: 200 - 50 = 150.
		recharge("kiosco", "kiosco123", 2001, 11, "11", "55667788", 50);
		tap(main, R.id.gridviewMenu, "SALDOS");
		assertEquals("$ 200,00", text(main, R.id.txtSaldoVirtual));
		click(main, R.id.btnAceptar);
		waitFor(() -> text(main, R.id.txtSaldoVirtual).equals("$ 150,00"));
		assertEquals("$ 50,00", text(main, R.id.txtSaldoSube));
		assertEquals("$ 100,00", text(main, R.id.txtSaldoCobro));
		// The refreshed balance is also stored as the text of a double.
		assertEquals("150.0", prefs(main).getString("Saldo_Virtual", ""));
		List<Map<String, Object>> balances = (List<Map<String, Object>>) SstWebServiceClient.getBalance("kiosco", "kiosco123", 100, 2001);
		// The service's own answer for the same balance holds "15000", while the screen shows
		// 150,00 and the preference "150.0".
		assertEquals("15000", balances.get(0).get("saldo"));
	}

	@Test
	public void accountStatementListsReceivedBalanceAndFiltersByProduct() {
		// Two sales from account 2000 to 2001, of 100 and 40, are 2001's debits: 100 + 40 =
		// 140,00, with no credits.
		SstWebServiceClient.sellProduct("distribuidor", "dist1234", 100, 2000, 100, 413, "", 2001);
		SstWebServiceClient.sellProduct("distribuidor", "dist1234", 100, 2000, 40, 2156, "", 2001);
		MainActivity main = openSection("kiosco", "kiosco123", 1);
		tap(main, R.id.gridviewMenu, "CTA.CTE.");
		tap(main, R.id.gridviewProd, "CTA. CTE.");
		ListView list = query(main, R.id.lblDebitosTotal);
		assertEquals(2, rows(list));
		assertEquals("140,00", footer(list, R.id.lblDebitosTotal));
		assertEquals("0,00", footer(list, R.id.lblCreditosTotal));
		click(main, R.id.btnVolver);
		((Spinner) main.findViewById(R.id.cmbProducto)).setSelection(3);
		// After product selection 3, only the 40 sale remains.
		list = query(main, R.id.lblDebitosTotal);
		assertEquals(1, rows(list));
		assertEquals("40,00", footer(list, R.id.lblDebitosTotal));
	}

	@Test
	public void pendingMovementsForAllAccountsShowEachSubAccountsOpenRequests() {
		// Two sub-accounts each request balance; 25 + 15 = 40,00 in debits gives a balance of
		// -40,00 over all accounts.
		SstWebServiceClient.requestBalance("kiosco", "kiosco123", 100, 2001, 25, 413, "");
		SstWebServiceClient.requestBalance("subdist", "sub12345", 100, 2002, 15, 3297, "");
		MainActivity main = openSection("distribuidor", "dist1234", 1);
		tap(main, R.id.gridviewMenu, "CTA.CTE.");
		tap(main, R.id.gridviewProd, "PENDIENTES");
		assertEquals("Todas", ((Spinner) main.findViewById(R.id.cmbCuenta)).getSelectedItem());
		ListView list = query(main, R.id.lblSaldo);
		assertEquals(2, rows(list));
		assertEquals("40,00", footer(list, R.id.lblDebitosTotal));
		assertEquals("-40,00", footer(list, R.id.lblSaldo));
	}

	@Test
	public void queryMenuOpensForACatalogueWithoutRechargeProducts() throws Exception {
		// the same seed, less the recharge, code and document products: PINs, services and the current account remain
		List<String> seed = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs/seed.txt"))) {
			// Keeps every line except "product|" lines that have a field of exactly "tipo=1",
			// "tipo=2" or "tipo=3" between pipes.
			if (!line.matches("product\\|.*\\|tipo=[123]\\|.*")) {
				seed.add(line);
			}
		}
		Path file = Files.createTempFile("seed", ".txt");
		file.toFile().deleteOnExit();
		Files.write(file, seed);
		// The running server is stopped, and a new one serves the filtered seed before the login.
		server.stop(0);
		serve(file.toString());
		MainActivity main = openSection("kiosco", "kiosco123", 1);
		// With no recharge products the list is stored as an empty string, yet the balances screen
		// still works.
		assertEquals("", prefs(main).getString("Productos_Recarga", null));
		tap(main, R.id.gridviewMenu, "SALDOS");
		assertEquals("$ 200,00", text(main, R.id.txtSaldoVirtual));
	}

	@Test
	public void queryFormsLeftWithBackStandLaterRotations() {
		MainActivity main = login("distribuidor", "dist1234");
		// There is no assertion here; each call relies on the helper for one of the three query
		// forms.
		leaveWithBackAndRotateTwice(main, 1, "VENTAS", "FILTROS");
		leaveWithBackAndRotateTwice(main, 1, "CTA.CTE.", "PENDIENTES");
		leaveWithBackAndRotateTwice(main, 1, "CTA.CTE.", "CTA. CTE.");
	}

	@Test
	public void rotationWithAnEmptyDateFieldKeepsEachQueryForm() {
		MainActivity main = openSection("distribuidor", "dist1234", 1);
		// Calendar.MONTH counts from 0, so one is added: January gives "1".
		String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		String[][] forms = { { "CTA.CTE.", "PENDIENTES" }, { "CTA.CTE.", "CTA. CTE." }, { "VENTAS", "FILTROS" } };
		for (String[] form : forms) {
			tap(main, R.id.gridviewMenu, form[0]);
			tap(main, R.id.gridviewProd, form[1]);
			Fragment before = shown(main, R.id.containerV);
			// The month field is emptied before rotating; after rotation, a new fragment of the
			// same class shows the current month again.
			type(main.getWindow().getDecorView(), R.id.month_display, "");
			rotate(main);
			Fragment after = shown(main, R.id.containerV);
			assertNotSame(before, after);
			assertEquals(before.getClass(), after.getClass());
			assertEquals(month, text(main, R.id.month_display));
		}
	}

	@Test
	public void rotationKeepsTheOpenQueryScreen() {
		MainActivity main = openSection("kiosco", "kiosco123", 1);
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "N\ufffdMERO");
		type(main.getWindow().getDecorView(), R.id.txtNroOpe, "1234");
		Fragment before = main.getFragmentManager().findFragmentById(R.id.containerV);
		rotate(main);
		// After rotation the menu grid has 3 entries, and the new ConsultaVentasFragment keeps the
		// typed operation number with its filter panel hidden.
		assertEquals(3, ((GridView) main.findViewById(R.id.gridviewMenu)).getAdapter().getCount());
		Fragment after = main.getFragmentManager().findFragmentById(R.id.containerV);
		assertNotSame(before, after);
		assertTrue(after instanceof ConsultaVentasFragment);
		assertEquals("1234", text(main, R.id.txtNroOpe));
		assertEquals(View.GONE, main.findViewById(R.id.llFiltros).getVisibility());
	}
}
