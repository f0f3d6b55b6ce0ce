package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.tusaldovirtual.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts a fresh stand-in server (stubs/) for each test and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	protected HttpServer server;

	@Before
	public void startStandIn() throws Exception {
		Class<?> standIn = ClassLoader.getSystemClassLoader().loadClass("SstStandInServer");
		server = (HttpServer) standIn.getMethod("start", int.class, String.class).invoke(null, 0, "stubs/seed.txt");
		System.setProperty("sst.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopStandIn() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, while AsyncTasks work on their own threads. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	protected static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Waits for a new dialog and returns it. */
	protected static AlertDialog nextDialog(AlertDialog previous) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	protected static LoginActivity startLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Logs in through the login screen and opens the MainActivity that it starts. */
	protected static MainActivity login(String user, String password) {
		LoginActivity login = startLogin();
		type(login.getWindow().getDecorView(), R.id.txtUsuario, user);
		type(login.getWindow().getDecorView(), R.id.txtClave, password);
		login.findViewById(R.id.btnIngresar).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertNotNull(intent);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	protected static View view(Activity activity, int id) {
		return activity.findViewById(id);
	}
}
