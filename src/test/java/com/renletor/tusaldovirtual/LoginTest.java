package com.renletor.tusaldovirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tusaldovirtual.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StandInTest {

	@Test
	public void loginScreenShowsFieldsAndAsksForBothValues() {
		LoginActivity login = startLogin();
		assertEquals("Version 1.0", ((TextView) login.findViewById(R.id.txtVersion)).getText().toString());
		((EditText) login.findViewById(R.id.txtUsuario)).setText("kiosco");
		login.findViewById(R.id.btnIngresar).performClick();
		AlertDialog dialog = nextDialog(null);
		assertEquals("Debe ingresar una password de usuario\n", message(dialog));
	}

	@Test
	public void unreachableServerShowsTheErrorToast() {
		server.stop(0);
		LoginActivity login = startLogin();
		type(login.getWindow().getDecorView(), R.id.txtUsuario, "kiosco");
		type(login.getWindow().getDecorView(), R.id.txtClave, "kiosco123");
		login.findViewById(R.id.btnIngresar).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Se ha producido un error al ingresar"));
	}

	@Test
	public void pointOfSaleLoginOpensTheMenuWithTheServersData() {
		MainActivity main = login("kiosco", "kiosco123");
		GridView menu = (GridView) main.findViewById(R.id.gridview);
		assertEquals(4, menu.getAdapter().getCount());
		SharedPreferences prefs = main.getSharedPreferences("AUTHENTICATION_FILE_NAME", 0);
		assertEquals(2001, prefs.getInt("Auth_Cuenta", 0));
		assertEquals("200.0", prefs.getString("Saldo_Virtual", ""));
		assertTrue(prefs.getString("Productos_Recarga", "").contains("Movistar"));
		assertTrue(prefs.getString("Productos_Promo", "").contains("Doble carga"));
	}
}
