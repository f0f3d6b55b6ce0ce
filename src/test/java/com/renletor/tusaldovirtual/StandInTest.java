/*
 * Gives each test a fresh HTTP server, created through SstStandInServer from a seed file, and a
 * set of helpers that drive the app through Robolectric like a user. Every helper that acts on the
 * UI then runs pending fragment transactions and idles the main looper, so the next findViewById
 * sees the new screen. Requests made by the app run on background threads, so results are awaited
 * with waitFor, which polls the main looper for up to 15 seconds. Dialog helpers read
 * Robolectric's list of shown dialogs and skip progress dialogs, so tests see only the answers a
 * user would read.
 */
package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tusaldovirtual.R;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Starts a fresh stand-in server (stubs/) for each test and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	/**
	 * The server of the current test; stopped after each test.
	 */
	protected HttpServer server;

	@Before
	public void startStandIn() throws Exception {
		// Every test starts from the same seed file unless it calls serve itself.
		serve("stubs/seed.txt");
	}

	/** Starts a stand-in on a free port with that seed file and points the app at it. */
	protected void serve(String seedFile) throws Exception {
		// Loaded by name from the system class loader and called by reflection; start takes a port
		// and a seed file and returns the running HttpServer.
		Class<?> standIn = ClassLoader.getSystemClassLoader().loadClass("SstStandInServer");
		// Port 0 lets the operating system pick a free port.
		server = (HttpServer) standIn.getMethod("start", int.class, String.class).invoke(null, 0, seedFile);
		// Sets sst.url to the port actually bound, read back from the server's address.
		System.setProperty("sst.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopStandIn() {
		// Zero delay: the server stops at once, without waiting for exchanges in progress.
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, while AsyncTasks work on their own threads. */
	protected static void waitFor(BooleanSupplier condition) {
		// Deadline of 15 seconds from now.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Runs what background threads have posted to the main thread, such as AsyncTask
			// results, before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// Short pause so background threads can progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Reached only when the condition never held before the deadline.
		fail("timed out");
	}

	protected static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Waits for a new dialog and returns it. */
	protected static AlertDialog nextDialog(AlertDialog previous) {
		// Needs a dialog that is both present and different from previous; with previous null only
		// the null check matters.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message(AlertDialog dialog) {
		// String.valueOf turns a missing message into the text "null" instead of throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The dialog's title as text. */
	protected static String title(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	/** Presses a dialog button; the dialog hands the click to its listener through the main looper. */
	protected static void press(AlertDialog dialog, int button) {
		// getButton returns null for a button the dialog lacks, so performClick would then throw
		// NullPointerException.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for an AlertDialog, not a progress dialog, shown after the previous one, and returns it. */
	protected static AlertDialog answerAfter(AlertDialog previous) {
		// One-element array so the lambda can hand its result out.
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			// Walks from the newest dialog back to previous, not including it; with null or an
			// unknown previous the whole list is searched.
			for (int i = shown.size() - 1; i >= 0 && shown.get(i) != previous; i--) {
				// ProgressDialog extends AlertDialog, so it must be excluded by name; each match
				// overwrites the last, so the oldest match after previous wins.
				if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
					found[0] = (AlertDialog) shown.get(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Presses a dialog button and returns the answer it brings (the next dialog that is not a progress dialog). */
	protected static AlertDialog answer(AlertDialog dialog, int button) {
		press(dialog, button);
		return answerAfter(dialog);
	}

	protected static LoginActivity startLogin() {
		// setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Starts the login screen, types the user and password and presses Ingresar. */
	protected static LoginActivity submitLogin(String user, String password) {
		LoginActivity login = startLogin();
		type(login.getWindow().getDecorView(), R.id.txtUsuario, user);
		type(login.getWindow().getDecorView(), R.id.txtClave, password);
		login.findViewById(R.id.btnIngresar).performClick();
		return login;
	}

	/** Logs in through the login screen and opens the MainActivity that it starts. */
	protected static MainActivity login(String user, String password) {
		LoginActivity login = submitLogin(user, password);
		// The login request runs in the background; the next activity appears only once the server
		// has answered.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent from the queue, unlike the peek used while
		// waiting.
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertNotNull(intent);
		// MainActivity is built from the login's own intent, so it gets whatever the login put in
		// it.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Logs in and opens the main menu's tile at that position: 0 VENTA, 1 CONSULTA, 2 TESORERIA, 3 ADMINISTRACION. */
	protected static MainActivity openSection(String user, String password, int tile) {
		MainActivity main = login(user, password);
		tap(main, R.id.gridview, tile);
		return main;
	}

	protected static View view(Activity activity, int id) {
		return activity.findViewById(id);
	}

	/** The text a TextView of the activity shows. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The preferences where the app keeps the session (user, balances, product lists). */
	protected static SharedPreferences prefs(Activity activity) {
		// Mode 0 is MODE_PRIVATE.
		return activity.getSharedPreferences("AUTHENTICATION_FILE_NAME", 0);
	}

	/** Clicks the view and lets the fragment transaction it commits run. */
	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Without this the fragment committed by the click would not yet be attached when the
		// caller looks for its views.
		activity.getFragmentManager().executePendingTransactions();
	}

	/** Clicks the grid cell at that position, after the pending fragment transactions, as a tap would, and lets its own run. */
	protected static void tap(Activity activity, int gridId, int position) {
		// Earlier transactions and posted work run first, so the grid looked up is the one on
		// screen now.
		activity.getFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(gridId);
		// The child at index position is the cell only while the grid's first child is its first
		// item, as it is for these menus.
		grid.performItemClick(grid.getChildAt(position), position, position);
		activity.getFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the grid cell whose adapter item reads that label. */
	protected static void tap(Activity activity, int gridId, String label) {
		activity.getFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(gridId);
		// Labels are compared as String.valueOf of each adapter item; the first match is tapped.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (String.valueOf(grid.getAdapter().getItem(i)).equals(label)) {
				tap(activity, gridId, i);
				return;
			}
		}
		// No cell carries the label.
		throw new AssertionError("no cell " + label);
	}

	/** The fragment in that container once the pending transactions and the main looper have run. */
	protected static Fragment shown(Activity activity, int container) {
		activity.getFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the container holds no fragment.
		return activity.getFragmentManager().findFragmentById(container);
	}

	/** Presses the form's Aceptar and waits for the result list that the query opens (it holds the view totalId). */
	protected static ListView query(Activity activity, int totalId) {
		click(activity, R.id.btnAceptar);
		// The result screen is known to be shown once the view totalId exists.
		waitFor(() -> activity.findViewById(totalId) != null);
		return (ListView) activity.findViewById(R.id.listview);
	}

	/** Turns the device to landscape; MainActivity handles orientation changes itself, so it gets the call. */
	protected static void rotate(Activity activity) {
		// "+land" adds landscape to the current qualifiers, so calling rotate again stays in
		// landscape.
		RuntimeEnvironment.setQualifiers("+land");
		// The same activity instance receives the new configuration; it is not destroyed and
		// recreated.
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
		activity.getFragmentManager().executePendingTransactions();
	}

	/**
	 * Opens a form from the main menu's tile and the grids' labels, leaves it with Back (the main menu takes the
	 * section's place; the retained form stays with the activity), turns the device twice and checks the menu shows.
	 */
	protected static void leaveWithBackAndRotateTwice(Activity activity, int tile, String menu, String... items) {
		tap(activity, R.id.gridview, tile);
		tap(activity, R.id.gridviewMenu, menu);
		for (String item : items) {
			tap(activity, R.id.gridviewProd, item);
		}
		// Back is pressed with the form on screen.
		activity.onBackPressed();
		rotate(activity);
		rotate(activity);
		assertTrue(shown(activity, R.id.container) instanceof HomeFragment);
	}

	/** The stand-in's balance of one pool (product) of the account, in cents. */
	protected static String balance(String user, String password, int cuenta, String pool) {
		// 100 and the account number are passed to getBalance as they stand; each returned row is
		// a map with producto and saldo.
		for (Object row : (List<?>) SstWebServiceClient.getBalance(user, password, 100, cuenta)) {
			if (pool.equals(((Map<?, ?>) row).get("producto"))) {
				return String.valueOf(((Map<?, ?>) row).get("saldo"));
			}
		}
		// The pool's name is the failure message when no row matches it.
		throw new AssertionError(pool);
	}
}
