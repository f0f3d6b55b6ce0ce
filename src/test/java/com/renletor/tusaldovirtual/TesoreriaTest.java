package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** TESORERIA jobs (issue 7), driven from the main menu's TESORERIA tile against the stand-in. */
@SuppressWarnings("unchecked")
public class TesoreriaTest extends StandInTest {

	private static MainActivity treasury(String user, String password) {
		MainActivity main = login(user, password);
		GridView menu = (GridView) main.findViewById(R.id.gridview);
		menu.performItemClick(menu.getChildAt(2), 2, 2);
		main.getFragmentManager().executePendingTransactions();
		return main;
	}

	/** Taps the grid cell with that label and lets the fragment transaction it commits run. */
	private static void tap(Activity activity, int gridId, String label) {
		activity.getFragmentManager().executePendingTransactions();
		waitFor(() -> true);
		GridView grid = (GridView) activity.findViewById(gridId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (label.equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				activity.getFragmentManager().executePendingTransactions();
				return;
			}
		}
		throw new AssertionError("no cell " + label);
	}

	/** Clicks Sí and waits for the answer dialog that follows the "Por favor espere" one. */
	private static AlertDialog yes(AlertDialog question) {
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != question
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs the query form's Aceptar, opens the detail of the first row and clicks one of the buttons the row offers. */
	private static AlertDialog queryAndAct(MainActivity main, int actionButton) {
		main.findViewById(R.id.btnAceptar).performClick();
		waitFor(() -> main.findViewById(R.id.lblMontoTotal) != null);
		((ListView) main.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		View button = ShadowDialog.getLatestDialog().findViewById(actionButton);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		return nextDialog(null);
	}

	/** Closes the action's answer and waits until the reloaded list shows the first row in that state. */
	private static void closeAndWaitForState(MainActivity main, AlertDialog done, String estado) {
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> estado.equals(((Map<?, ?>) ((ListView) main.findViewById(R.id.listview)).getAdapter().getItem(1)).get("Estado")));
	}

	private static List<Map<String, Object>> deposits(String user, String password, int cuenta) {
		return (List<Map<String, Object>>) SstWebServiceClient.getDeposits(user, password, cuenta, 100, null, null, null, null);
	}

	private static List<Map<String, Object>> purchases(String user, String password, int cuenta) {
		return (List<Map<String, Object>>) SstWebServiceClient.getInvoices(user, password, cuenta, 100, null, null, "C", null);
	}

	private static String balance(String user, String password, int cuenta, String pool) {
		for (Map<String, Object> row : (List<Map<String, Object>>) SstWebServiceClient.getBalance(user, password, 100, cuenta)) {
			if (pool.equals(row.get("producto"))) {
				return (String) row.get("saldo");
			}
		}
		throw new AssertionError(pool);
	}

	@Test
	public void cardDepositIsReportedAndPendingOnTheServer() {
		MainActivity main = treasury("kiosco", "kiosco123");
		View root = main.getWindow().getDecorView();
		tap(main, R.id.gridviewMenu, "DEPOSITOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "BANELCO/LINK");
		Spinner cards = (Spinner) main.findViewById(R.id.cmbTarjBancaria);
		waitFor(() -> cards.getAdapter() != null);
		cards.setSelection(2);
		type(root, R.id.txtMonto, "1500");
		type(root, R.id.txtNroOpe, "777");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog confirm = nextDialog(null);
		assertTrue(message(confirm), message(confirm).endsWith("$ 1.500,00"));
		AlertDialog result = yes(confirm);
		assertTrue(message(result), message(result).startsWith("Deposito informado"));
		Map<String, Object> deposit = deposits("kiosco", "kiosco123", 2001).get(0);
		assertEquals("P", deposit.get("estado"));
		assertEquals("1500.00", deposit.get("monto"));
		assertEquals("TD2", deposit.get("tarjetaDepositoObjectId"));
		assertEquals("BANELCO / LINK op. 777", deposit.get("datos"));
	}

	@Test
	public void depositWithMissingFieldsListsThemAndSendsNothing() {
		MainActivity main = treasury("kiosco", "kiosco123");
		View root = main.getWindow().getDecorView();
		tap(main, R.id.gridviewMenu, "DEPOSITOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "DEP AUTOSERVICIO");
		Spinner accounts = (Spinner) main.findViewById(R.id.cmbCtaBancaria);
		waitFor(() -> accounts.getAdapter() != null);
		type(root, R.id.txtMonto, "500");
		type(root, R.id.txtNroOpe, "31");
		main.findViewById(R.id.btnAceptar).performClick();
		assertEquals("La cuenta bancaria es obligatoria \nLa sucursal es obligatoria \nEl sobre es obligatorio \n", message(nextDialog(null)));
		assertEquals(0, deposits("distribuidor", "dist1234", 2000).size());
	}

	@Test
	public void distributorReportsCashCountedForASubAccount() {
		MainActivity main = treasury("distribuidor", "dist1234");
		tap(main, R.id.gridviewMenu, "DEPOSITOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "EFECTIVO");
		assertEquals("2001-Kiosco Norte", ((Spinner) main.findViewById(R.id.cmbCuenta)).getSelectedItem());
		EditText hundreds = (EditText) main.findViewById(R.id.txtCienPesos);
		EditText twenties = (EditText) main.findViewById(R.id.txtVeintePesos);
		hundreds.requestFocus();
		hundreds.setText("3");
		twenties.requestFocus();
		twenties.setText("2");
		main.findViewById(R.id.txtUnPesos).requestFocus();
		assertEquals("340", ((TextView) main.findViewById(R.id.txtTotal)).getText().toString());
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog result = yes(nextDialog(null));
		assertTrue(message(result), message(result).startsWith("Deposito informado"));
		Map<String, Object> deposit = deposits("kiosco", "kiosco123", 2001).get(0);
		assertEquals("340.00", deposit.get("monto"));
		assertEquals("E", deposit.get("tipo"));
		assertEquals("2000", deposit.get("parte"));
		assertEquals("2001", deposit.get("contraparte"));
	}

	@Test
	public void distributorConfirmsAPendingDepositFromTheList() {
		SstWebServiceClient.reportDeposit("kiosco", "kiosco123", 2001, 100, "000369", 300, LocalDate.now().toString(), 55, 0, "CB1", "Centro", null, "", 0);
		MainActivity main = treasury("distribuidor", "dist1234");
		tap(main, R.id.gridviewMenu, "DEPOSITOS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		AlertDialog sure = queryAndAct(main, R.id.btnConfirmar);
		assertEquals("300,00", ((TextView) main.findViewById(R.id.lblMontoTotal)).getText().toString());
		AlertDialog done = yes(sure);
		assertEquals("Operacion confirmada", message(done));
		closeAndWaitForState(main, done, "Confirmada");
		assertEquals("C", deposits("kiosco", "kiosco123", 2001).get(0).get("estado"));
	}

	@Test
	public void balanceRequestWaitsForTheDistributor() {
		MainActivity main = treasury("kiosco", "kiosco123");
		tap(main, R.id.gridviewMenu, "COMPRAS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "VIRTUAL");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog empty = nextDialog(null);
		assertEquals("Falta especificar el monto de la operacion", message(empty));
		type(main.getWindow().getDecorView(), R.id.txtMonto, "250");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog result = yes(nextDialog(empty));
		assertTrue(message(result), message(result).startsWith("Solicitud de saldo enviada"));
		Map<String, Object> request = purchases("kiosco", "kiosco123", 2001).get(0);
		assertEquals("P", request.get("estado"));
		assertEquals("250.00", request.get("monto"));
		assertEquals("413", request.get("producto"));
		assertEquals("20000", balance("kiosco", "kiosco123", 2001, "413"));
	}

	@Test
	public void buyerAnnulsItsPendingRequestFromThePurchaseList() {
		SstWebServiceClient.requestBalance("kiosco", "kiosco123", 100, 2001, 40, 3297, "");
		MainActivity main = treasury("kiosco", "kiosco123");
		tap(main, R.id.gridviewMenu, "COMPRAS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		AlertDialog sure = queryAndAct(main, R.id.btnAnular);
		assertEquals("40,00", ((TextView) main.findViewById(R.id.lblMontoTotal)).getText().toString());
		AlertDialog done = yes(sure);
		assertEquals("Operacion anulada", message(done));
		closeAndWaitForState(main, done, "Anulada");
		assertEquals("A", purchases("kiosco", "kiosco123", 2001).get(0).get("estado"));
	}

	@Test
	public void distributorSellsBalanceToASubAccount() {
		MainActivity main = treasury("distribuidor", "dist1234");
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "SUBE");
		assertEquals("2001-Kiosco Norte", ((Spinner) main.findViewById(R.id.cmbCuenta)).getSelectedItem());
		type(main.getWindow().getDecorView(), R.id.txtMonto, "120");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog result = yes(nextDialog(null));
		assertTrue(message(result), message(result).startsWith("Venta de saldo realizada"));
		assertEquals("188000", balance("distribuidor", "dist1234", 2000, "3297"));
		assertEquals("17000", balance("kiosco", "kiosco123", 2001, "3297"));
	}

	@Test
	public void distributorConfirmsARequestFromItsSalesList() {
		SstWebServiceClient.requestBalance("kiosco", "kiosco123", 100, 2001, 250, 413, "");
		MainActivity main = treasury("distribuidor", "dist1234");
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "CONSULTAR");
		AlertDialog sure = queryAndAct(main, R.id.btnConfirmar);
		assertEquals("250,00", ((TextView) main.findViewById(R.id.lblMontoTotal)).getText().toString());
		AlertDialog done = yes(sure);
		assertEquals("Operacion confirmada", message(done));
		closeAndWaitForState(main, done, "Confirmada");
		assertEquals("475000", balance("distribuidor", "dist1234", 2000, "413"));
		assertEquals("45000", balance("kiosco", "kiosco123", 2001, "413"));
	}

	@Test
	public void rotationKeepsTheOpenDepositFormAndItsValues() {
		MainActivity main = treasury("kiosco", "kiosco123");
		View root = main.getWindow().getDecorView();
		tap(main, R.id.gridviewMenu, "DEPOSITOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "DEP VENTANILLA");
		Spinner accounts = (Spinner) main.findViewById(R.id.cmbCtaBancaria);
		waitFor(() -> accounts.getAdapter() != null);
		accounts.setSelection(2);
		type(root, R.id.txtMonto, "900");
		type(root, R.id.txtNroOpe, "12");
		type(root, R.id.txtSucursal, "Sur");
		// MainActivity handles orientation itself (configChanges), so the rotation reaches its fragments as a call.
		Configuration land = new Configuration(main.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		main.getResources().getConfiguration().setTo(land);
		main.onConfigurationChanged(land);
		main.getFragmentManager().executePendingTransactions();
		waitFor(() -> main.findViewById(R.id.cmbCtaBancaria) != accounts);
		assertEquals(2, ((GridView) main.findViewById(R.id.gridviewMenu)).getAdapter().getCount());
		assertEquals("900", ((TextView) main.findViewById(R.id.txtMonto)).getText().toString());
		assertEquals("Banco Galicia", ((TextView) main.findViewById(R.id.txtBanco)).getText().toString());
		main.findViewById(R.id.btnAceptar).performClick();
		yes(nextDialog(null));
		Map<String, Object> deposit = deposits("kiosco", "kiosco123", 2001).get(0);
		assertEquals("Deposito por ventanilla Banco Galicia 9876/54 op. 12", deposit.get("datos"));
		assertEquals("900.00", deposit.get("monto"));
		assertEquals("Sur", deposit.get("sucursal"));
	}
}
