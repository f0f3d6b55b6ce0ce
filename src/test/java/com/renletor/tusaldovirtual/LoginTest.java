/*
 * Robolectric tests of the login screen. They cover missing fields, an unreachable server, wrong
 * credentials, and what each role's login stores in the preferences before the main screen opens.
 * The last test edits the seed so the server answers with another version, then checks the notice
 * that comes before the main screen.
 */
package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;

import com.tusaldovirtual.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StandInTest {

	@Test
	public void loginScreenShowsFieldsAndAsksForBothValues() {
		LoginActivity login = startLogin();
		assertEquals("Version 1.0", text(login, R.id.txtVersion));
		((EditText) login.findViewById(R.id.txtUsuario)).setText("kiosco");
		// Only the user is filled in, so the password check fails with a message that ends in a
		// newline.
		login.findViewById(R.id.btnIngresar).performClick();
		AlertDialog dialog = nextDialog(null);
		assertEquals("Debe ingresar una password de usuario\n", message(dialog));
	}

	@Test
	public void unreachableServerShowsTheErrorToast() {
		// Stopping the server before submitting makes the login fail with a toast instead of a
		// dialog.
		server.stop(0);
		LoginActivity login = submitLogin("kiosco", "kiosco123");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Se ha producido un error al ingresar"));
	}

	@Test
	public void pointOfSaleLoginOpensTheMenuWithTheServersData() {
		MainActivity main = login("kiosco", "kiosco123");
		GridView menu = (GridView) main.findViewById(R.id.gridview);
		assertEquals(4, menu.getAdapter().getCount());
		SharedPreferences prefs = prefs(main);
		assertEquals(2001, prefs.getInt("Auth_Cuenta", 0));
		assertEquals("200.0", prefs.getString("Saldo_Virtual", ""));
		assertTrue(prefs.getString("Productos_Recarga", "").contains("Movistar"));
		// Product lists are stored as names each followed by ";;", the last one included.
		assertEquals("Movistar;;Claro;;Personal;;Nextel;;Tuenti;;", prefs.getString("Productos_Sube", ""));
		assertTrue(prefs.getString("Productos_Promo", "").contains("Doble carga"));
	}

	@Test
	public void distributorLoginAlsoLoadsItsSubAccounts() {
		MainActivity main = login("distribuidor", "dist1234");
		SharedPreferences prefs = prefs(main);
		assertEquals("DIST", prefs.getString("Auth_Rol", ""));
		// The distributor's sub-accounts are stored in "number-name;;" form.
		assertEquals("2001-Kiosco Norte;;2002-Distribuidora Sur;;", prefs.getString("Cuentas_Usuario", ""));
		assertEquals("5000.0", prefs.getString("Saldo_Virtual", ""));
	}

	@Test
	public void wrongPasswordShowsTheServersErrorAndStaysOnLogin() {
		LoginActivity login = submitLogin("kiosco", "otra");
		AlertDialog dialog = nextDialog(login.progressDialog);
		assertEquals("Usuario o clave incorrectos", message(dialog));
		// A rejected login starts no activity and leaves Auth_Usuario unset.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", prefs(login).getString("Auth_Usuario", ""));
	}

	@Test
	public void updateNoticeContinuesToTheMenuWithProductsAndAccounts() throws Exception {
		File seed = File.createTempFile("seed", ".txt");
		seed.deleteOnExit();
		// Only the version line of the seed changes, so the server reports a version other than
		// the one the app shows.
		Files.write(seed.toPath(), new String(Files.readAllBytes(Paths.get("stubs/seed.txt")), "UTF-8")
				.replace("version|numero=1.0|", "version|numero=1.1|").getBytes("UTF-8"));
		server.stop(0);
		serve(seed.getPath());

		LoginActivity login = submitLogin("distribuidor", "dist1234");
		AlertDialog notice = nextDialog(login.progressDialog);
		assertEquals("Aviso", title(notice));
		// The main screen starts only after the notice's negative button is pressed.
		assertNull(shadowOf(login).peekNextStartedActivity());
		press(notice, AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		SharedPreferences prefs = prefs(login);
		// The notice does not stop the login: the download link, products, accounts and balance
		// are all stored.
		assertEquals("http://localhost:8080/apk/tusaldovirtual.apk", prefs.getString("Auth_UrlApk", ""));
		assertTrue(prefs.getString("Productos_Recarga", "").contains("Movistar"));
		assertTrue(prefs.getString("Cuentas_Usuario", "").contains("2001-Kiosco Norte"));
		assertEquals("5000.0", prefs.getString("Saldo_Virtual", ""));
	}
}
