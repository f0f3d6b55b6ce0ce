/*
 * Robolectric tests of the main screen after login. They cover the menu tiles and Back, the
 * balance and user dialogs from the options menu, logout and the six-hour idle limit, typing in
 * the date fields, news and suggestions, and the periodic task with its minute clock toast.
 * Several tests check that ending the session shuts main.scheduler and that no clock toast follows
 * a minute later. Balance figures are traced through the server and the stored "Saldo_"
 * preferences.
 */
package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends StandInTest {

	/** The icon that MainActivity's own onCreateOptionsMenu gives the user item. */
	private static int userIcon(MainActivity main) {
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// Item 1 of the menu that MainActivity fills is the user item; its icon's resource id
		// differs between the point-of-sale and distributor logins.
		return shadowOf(menu.getItem(1).getIcon()).getCreatedFromResId();
	}

	@Test
	public void menuTilesOpenTheirSectionsAndComeBack() {
		MainActivity main = login("distribuidor", "dist1234");
		Class<?>[] sections = {VenderFragment.class, ConsultaFragment.class, TesoreriaFragment.class, SistemaFragment.class};
		// Each tile i opens sections[i] in R.id.container, and Back returns to HomeFragment.
		for (int i = 0; i < sections.length; i++) {
			tap(main, R.id.gridview, i);
			assertEquals(sections[i], shown(main, R.id.container).getClass());
			main.onBackPressed();
			assertEquals(HomeFragment.class, shown(main, R.id.container).getClass());
		}
		// The llVolver view and the fourth menu entry also return to HomeFragment.
		tap(main, R.id.gridview, 0);
		shown(main, R.id.container);
		main.findViewById(R.id.llVolver).performClick();
		assertEquals(HomeFragment.class, shown(main, R.id.container).getClass());
		tap(main, R.id.gridview, 0);
		shown(main, R.id.container);
		tap(main, R.id.gridviewMenu, 3); // VOLVER
		assertEquals(HomeFragment.class, shown(main, R.id.container).getClass());

		// VENTA, then RECARGA (portrait position 1); a rotation keeps both screens.
		tap(main, R.id.gridview, 0);
		shown(main, R.id.container);
		tap(main, R.id.gridviewMenu, 1);
		assertEquals(MenuRecargaFragment.class, shown(main, R.id.containerV).getClass());
		rotate(main);
		// After rotation the menu grid has 3 entries, while both containers keep their fragments.
		assertEquals(3, ((GridView) main.findViewById(R.id.gridviewMenu)).getAdapter().getCount());
		assertEquals(VenderFragment.class, shown(main, R.id.container).getClass());
		assertEquals(MenuRecargaFragment.class, shown(main, R.id.containerV).getClass());
	}

	@Test
	public void saldosShowsRefreshesAndRequestsTheBalance() {
		MainActivity main = login("kiosco", "kiosco123");
		shadowOf(main).clickMenuItem(R.id.itSaldo);
		AlertDialog saldos = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Detalle de Saldos", title(saldos));
		// Each line is a label, a tab and an amount with a decimal comma.
		assertEquals("Virtual:\t$200,00\nSUBE:\t$50,00\nSUBE-E y COBROS:\t$100,00", message(saldos));

		// A confirmed $20 recharge on the server, then "Actualizar saldo".
		SstWebServiceClient.sellPhoneRecharge("kiosco", "kiosco123", 100, 2001, 11, "54", "11", "44445555", 20, 1);
		press(saldos, AlertDialog.BUTTON_NEUTRAL);
		// The refresh runs in the background; the test waits until its progress dialog is gone.
		waitFor(() -> !main.progressDialog.isShowing());
		shadowOf(main).clickMenuItem(R.id.itSaldo);
		saldos = ShadowAlertDialog.getLatestAlertDialog();
		// The $20 sale lowers the virtual balance, 200 - 20 = 180,00, and leaves the others
		// unchanged.
		assertEquals("Virtual:\t$180,00\nSUBE:\t$50,00\nSUBE-E y COBROS:\t$100,00", message(saldos));
		// The session goes on: the sale lists and the 60-second task are kept.
		assertTrue(prefs(main).getString("Productos_Recarga", "").contains("Movistar"));
		// Refreshing the balance does not end the session.
		assertFalse(main.scheduler.isShutdown());

		press(saldos, AlertDialog.BUTTON_POSITIVE);
		assertEquals(TesoreriaFragment.class, shown(main, R.id.container).getClass());
		assertEquals(SolicitarSaldoProductoFragment.class, shown(main, R.id.containerV).getClass());
		// The positive button opens the balance request under treasury and records entry 3 in
		// CnfCh_IndexSelectedTes, the key that VenderSaldoFragment sets to 12.
		assertEquals(3, prefs(main).getInt("CnfCh_IndexSelectedTes", 0));
		main.onBackPressed();
		shown(main, R.id.container);
		tap(main, R.id.gridview, 0);
		assertEquals(VenderFragment.class, shown(main, R.id.container).getClass());

		// A confirmed $20 Movistar recharge through RECARGA; its Volver stores the new balance, which SALDOS shows.
		tap(main, R.id.gridviewMenu, 1);
		shown(main, R.id.containerV);
		AdapterView<?> products = (AdapterView<?>) main.findViewById(R.id.gridviewProd);
		int movistar = 0;
		// Items are strings that start with the product name and ";", so the loop finds Movistar's
		// position.
		while (!String.valueOf(products.getItemAtPosition(movistar)).startsWith("Movistar;")) {
			movistar++;
		}
		tap(main, R.id.gridviewProd, movistar);
		type(main.getWindow().getDecorView(), R.id.txtCodigoArea, "11");
		type(main.getWindow().getDecorView(), R.id.txtNumero, "55667788");
		type(main.getWindow().getDecorView(), R.id.txtMonto, "20");
		main.findViewById(R.id.btnAceptar).performClick();
		press(answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE), AlertDialog.BUTTON_NEGATIVE);
		// 180 - 20 = 160, stored as "160.0" once the result dialog is closed.
		waitFor(() -> "160.0".equals(prefs(main).getString("Saldo_Virtual", "")));
		shadowOf(main).clickMenuItem(R.id.itSaldo);
		assertEquals("Virtual:\t$160,00\nSUBE:\t$50,00\nSUBE-E y COBROS:\t$100,00", message(ShadowAlertDialog.getLatestAlertDialog()));

		// A balance answer that brings only the virtual pool (as a product update stores it) shows the others as 0.
		prefs(main).edit().remove("Saldo_Sube").remove("Saldo_Cobro").commit();
		shadowOf(main).clickMenuItem(R.id.itSaldo);
		assertEquals("Virtual:\t$160,00\nSUBE:\t$0,00\nSUBE-E y COBROS:\t$0,00", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	/** After the session ends, the clock posts no toast any more. */
	private static void assertNoClockToastAMinuteLater() {
		// Sixty seconds is one clock period, so a running clock would add a toast, as the
		// periodic-task test shows.
		int toasts = ShadowToast.shownToastCount();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void userDialogLogsOutToLogin() {
		MainActivity main = login("kiosco", "kiosco123");
		assertEquals(R.drawable.icono_pdv_28x28, userIcon(main));
		shadowOf(main).clickMenuItem(R.id.itUsuario);
		AlertDialog user = ShadowAlertDialog.getLatestAlertDialog();
		// The account line joins the account number and the user with "_".
		assertEquals("Cuenta: 2001_kiosco\nUsuario: kiosco", message(user));

		press(user, AlertDialog.BUTTON_POSITIVE);
		AlertDialog confirm = nextDialog(user);
		assertEquals("Desea salir de la plataforma?", message(confirm));
		press(confirm, AlertDialog.BUTTON_NEGATIVE);
		// Answering no keeps the session, and no activity is started.
		assertNull(shadowOf(main).getNextStartedActivity());

		shadowOf(main).clickMenuItem(R.id.itUsuario);
		// The first positive press is the user dialog's logout; the second confirms it.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Logout clears the stored session data to empty strings and shuts the scheduler.
		assertEquals("", prefs(main).getString("Saldo_Virtual", ""));
		assertEquals("", prefs(main).getString("Productos_Recarga", ""));
		assertTrue(main.scheduler.isShutdown());
		assertNoClockToastAMinuteLater();
	}

	@Test
	public void menuLogoutStopsTheSessionToo() {
		MainActivity main = login("distribuidor", "dist1234");
		assertEquals(R.drawable.icono_dist_28x28, userIcon(main));
		// The menu's own exit asks a different confirmation and ends the session the same way.
		main.findViewById(R.id.llSalir).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("\uFFFDDesea salir de la aplicaci\uFFFDn?", message(confirm));
		press(confirm, AlertDialog.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", prefs(main).getString("Saldo_Virtual", ""));
		assertTrue(main.scheduler.isShutdown());
		assertNoClockToastAMinuteLater();
	}

	@Test
	public void aTouchAfterSixIdleHoursEndsTheSession() throws Exception {
		MainActivity main = login("kiosco", "kiosco123");
		MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
		main.dispatchTouchEvent(touch);
		assertNull(shadowOf(main).getNextStartedActivity());

		Field last = MainActivity.class.getDeclaredField("ultimaActividad");
		last.setAccessible(true);
		// Six hours are 6 × 60 × 60 × 1000 = 21600000 ms; one more minute puts the last activity
		// just past that limit.
		last.setLong(main, System.currentTimeMillis() - 21600000L - 60000L);
		// The touch is not consumed: it returns false, ends the session and goes back to login
		// with a notice.
		assertFalse(main.dispatchTouchEvent(touch));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Se ha vencido la sesi\ufffdn. Por favor, vuelva a ingresar.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertTrue(main.scheduler.isShutdown());
		assertNoClockToastAMinuteLater();
	}

	@Test
	public void aMainScreenTheSystemRecreatesStopsTheOldOnesTasks() {
		LoginActivity login = submitLogin("kiosco", "kiosco123");
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		MainActivity old = controller.get();
		// recreate destroys the old instance; its scheduler must be shut and its clock runnable no
		// longer posted on the handler.
		controller.recreate();
		assertTrue(old.scheduler.isShutdown());
		assertFalse(old.handler.hasCallbacks(old.clockTickRunnable));
	}

	/** Types as a keyboard does: the typed text replaces the field's selection [from, to), an empty one being the cursor. */
	private static String typeOver(View screen, int id, int from, int to, String typed) {
		EditText field = (EditText) screen.findViewById(id);
		field.getText().replace(from, to, typed);
		return field.getText().toString();
	}

	@Test
	public void dateFieldsTakeADigitTypedOverTheirTextOrBeforeIt() {
		MainActivity main = openSection("kiosco", "kiosco123", 1);
		tap(main, R.id.gridviewMenu, "VENTAS");
		tap(main, R.id.gridviewProd, "FILTROS");
		View form = shown(main, R.id.containerV).getView();
		type(form, R.id.date_display, "26");
		// Selecting all of "26" and typing 3 leaves "3"; typing 2 at the cursor before it gives
		// "23".
		assertEquals("3", typeOver(form, R.id.date_display, 0, 2, "3"));
		assertEquals("23", typeOver(form, R.id.date_display, 0, 0, "2"));

		main.onBackPressed();
		tap(main, R.id.gridview, 2);
		tap(main, R.id.gridviewMenu, "DEPOSITOS");
		tap(main, R.id.gridviewProd, "AGREGAR");
		tap(main, R.id.gridviewProd, "DEP VENTANILLA");
		form = shown(main, R.id.containerV).getView();
		type(form, R.id.hour_display, "14");
		// The hour field takes "7" over "14" the same way.
		assertEquals("7", typeOver(form, R.id.hour_display, 0, 2, "7"));
		type(form, R.id.minute_display, "5");
		// Typing 9 before "5" leaves the minute field at "5"; it refuses "95".
		assertEquals("5", typeOver(form, R.id.minute_display, 0, 0, "9"));
	}

	@Test
	public void newsShowTheServersPromotions() {
		MainActivity main = login("kiosco", "kiosco123");
		main.findViewById(R.id.llNoticias).performClick();
		assertEquals(InicioFragment.class, shown(main, R.id.container).getClass());
		GridView news = (GridView) main.findViewById(R.id.gridview);
		// Three promotions from the server fill the news grid.
		assertEquals(3, news.getAdapter().getCount());
		TextView movistar = (TextView) news.getAdapter().getView(0, null, news);
		assertEquals("Doble carga", movistar.getText().toString());
		// Index 1 of getCompoundDrawables is the top drawable, which carries the promotion's logo.
		assertEquals(R.drawable.movistarsmaller, shadowOf(movistar.getCompoundDrawables()[1]).getCreatedFromResId());

		tap(main, R.id.gridview, 0);
		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Promoci\ufffdn Movistar Vigente", title(promo));
		assertEquals("Recargas desde $50 con doble credito hasta fin de mes", message(promo));

		main.findViewById(R.id.llIngreso).performClick();
		assertEquals(HomeFragment.class, shown(main, R.id.container).getClass());
	}

	@Test
	public void aSentSuggestionIsStoredAndThanked() {
		MainActivity main = login("kiosco", "kiosco123");
		main.findViewById(R.id.llSugerencias).performClick();
		assertEquals(SuggestionMenuFragment.class, shown(main, R.id.container).getClass());
		assertEquals(SuggestionFragment.class, shown(main, R.id.containerV).getClass());
		type(main.getWindow().getDecorView(), R.id.txtSugerencia, "Agregar recargas de Tuenti");
		main.findViewById(R.id.btnAceptar).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Desea enviar la sugerencia?", message(confirm));
		press(confirm, AlertDialog.BUTTON_POSITIVE);
		SuggestionFragment form = (SuggestionFragment) shown(main, R.id.containerV);
		AlertDialog thanks = nextDialog(form.progressDialog);
		assertTrue(message(thanks).startsWith("Muchas gracias por enviar su sugerencia."));

		// The suggestion is read back from the server with getClaims, filtered with "S".
		ArrayList<Map<String, Object>> claims = (ArrayList<Map<String, Object>>) SstWebServiceClient.getClaims(
				"kiosco", "kiosco123", 100, 2001, null, null, "S");
		assertEquals(1, claims.size());
		assertEquals("Agregar recargas de Tuenti", claims.get(0).get("observaciones"));
		press(thanks, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(HomeFragment.class, shown(main, R.id.container).getClass());
	}

	@Test
	public void anEmptyOrUndeliveredSuggestionShowsAnError() {
		MainActivity main = login("kiosco", "kiosco123");
		main.findViewById(R.id.llSugerencias).performClick();
		shown(main, R.id.containerV);
		main.findViewById(R.id.btnAceptar).performClick();
		assertEquals("Debe ingresar una sugerencia.", message(ShadowAlertDialog.getLatestAlertDialog()));

		type(main.getWindow().getDecorView(), R.id.txtSugerencia, "Sin servidor");
		main.findViewById(R.id.btnAceptar).performClick();
		// The server stops after the confirmation appears and before it is accepted, so the send
		// fails.
		server.stop(0);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		SuggestionFragment form = (SuggestionFragment) shown(main, R.id.containerV);
		AlertDialog error = nextDialog(form.progressDialog);
		assertEquals("Se ha producido un error de comunicaci\ufffdn.", message(error));
	}

	@Test
	public void periodicTaskLoadsPriceListsAndTheClockToastsEachMinute() {
		MainActivity main = login("kiosco", "kiosco123");
		// The periodic task runs after login; the test waits until the price lists arrive.
		waitFor(() -> main.cachedPriceLists != null);
		assertEquals(2, ((ArrayList<?>) main.cachedPriceLists).size());
		assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d\\d:\\d\\d"));
		int toasts = ShadowToast.shownToastCount();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// One more toast after 60 seconds shows that the clock posts each minute.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}
}
