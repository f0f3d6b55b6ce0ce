/*
 * Shows the sales menu grid inside a FrameLayout that the fragment builds itself, and coordinates
 * the menu with its sub-screens through one shared preferences file. Creating the view resets
 * CnfCh_IndexSelectedVen to -1 and removes the saved recharge, document and code form values.
 * Sub-screens such as VenderRecargaFragment (2) and VenderServiciosFragment (8) write their own
 * index. On a configuration change the menu is re-inflated into the same container, and the screen
 * for a positive index is placed again in R.id.containerV. setupMenu fills the grid adapter, which
 * depends on orientation, and attaches the item click listener.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tusaldovirtual.R;

public class VenderFragment extends Fragment {

	GridView menuGrid;
	LinearLayout ingresoLayout, volverLayout;
	FragmentManager fragmentManager;
	SharedPreferences authPrefs;
	FrameLayout containerLayout;
	SharedPreferences settingsPrefs;

	public VenderFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no parent there is nothing to show, so null is returned before the saved index and
		// form values are reset.
		if (container == null) {
			return null;
		}

		// settingsPrefs and authPrefs open the same file, so writes through either one are seen by
		// the other.
		this.settingsPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

		this.setRetainInstance(true);

		authPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		Editor authEditor = authPrefs.edit();
		// -1 means no sub-screen is open; onConfigurationChanged only restores a screen for values
		// above 0.
		authEditor.putInt("CnfCh_IndexSelectedVen", -1);
		authEditor.remove("CnfCh_RecMonto");
		authEditor.remove("CnfCh_RecArea");
		authEditor.remove("CnfCh_RecNumero");
		authEditor.remove("CnfCh_DocMonto");
		authEditor.remove("CnfCh_DocTipoDoc");
		authEditor.remove("CnfCh_DocNumDoc");
		authEditor.remove("CnfCh_CodMonto");
		authEditor.remove("CnfCh_CodCodigo");
		authEditor.commit();

		// Recuperar el contenedor:
		containerLayout = new FrameLayout(this.getActivity());

		LayoutInflater minflater = LayoutInflater.from(getActivity());

		// Colocar el primer layout:
		containerLayout.removeAllViews();

		View mView = minflater.inflate(R.layout.vender_fragment, container,
				false);

		// los botones de los productos:
		this.bindViews(mView);

		// agregar el mView dentro del container
		containerLayout.addView(mView);

		return containerLayout;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Recuperar el contenedor:
		containerLayout.removeAllViews();

		LayoutInflater minflater = LayoutInflater.from(getActivity());

		// Colocar el primer layout:
		View mView = minflater.inflate(R.layout.vender_fragment, null);

		// Obtener los botones de los productos:
		this.bindViews(mView);

		// agregar el mView dentro del container
		containerLayout.addView(mView);

		Fragment fragment = null;
		authPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

		// Example: after the recharge form wrote 2, a rotation re-creates VenderRecargaFragment in
		// R.id.containerV; -1 and 0 leave only the menu.
		if (authPrefs.getInt("CnfCh_IndexSelectedVen", -1) > 0) {

			if (authPrefs.getInt("CnfCh_IndexSelectedVen", 0) == 8) {
				fragment = new VenderServiciosFragment();
			} else if (authPrefs.getInt("CnfCh_IndexSelectedVen", 0) == 1) {
				fragment = new MenuRecargaFragment();
			} else if (authPrefs.getInt("CnfCh_IndexSelectedVen", 0) == 2) {
				fragment = new VenderRecargaFragment();
			} else if (authPrefs.getInt("CnfCh_IndexSelectedVen", 0) == 3) {
				fragment = new VenderDocumentoFragment();
			} else if (authPrefs.getInt("CnfCh_IndexSelectedVen", 0) == 4) {
				fragment = new VenderCodigoFragment();
			} else if (authPrefs.getInt("CnfCh_IndexSelectedVen", 0) == 5) {
				fragment = new ProductSelectionFragment();
			} else if (authPrefs.getInt("CnfCh_IndexSelectedVen", 0) == 6) {
				fragment = new EmpresaGridFragment();
			} else if (authPrefs.getInt("CnfCh_IndexSelectedVen", 0) == 7) {
				// Index 7 commits VenderPinFragment in its own transaction and returns; any value
				// above 8 returns without changing the container.
				Fragment vpf = new VenderPinFragment();
				getFragmentManager().beginTransaction()
						.replace(R.id.containerV, vpf).commit();
				return;
			} else {
				return;
			}

			getFragmentManager().beginTransaction()
					.replace(R.id.containerV, fragment).commit();

		}

	}

	/**
	 * Llena los campos del formulario y configura los botones para abrir los
	 * siguientes fragments, dependiendo del elemento seleccionado.
	 * 
	 * @param view
	 *            El View del cual se encontraran sus elementos interiores.
	 */
	private void bindViews(View view) {
		menuGrid = (GridView) view.findViewById(R.id.gridviewMenu);
		ingresoLayout = (LinearLayout) view.findViewById(R.id.llIngreso);
		volverLayout = (LinearLayout) view.findViewById(R.id.llVolver);

		// Only layout variants that contain llVolver get the HomeClickListener.
		if (volverLayout != null) {
			this.volverLayout.setOnClickListener(new HomeClickListener(this));
		}

		// Obtenemos el adapter con la informacion:
		this.setupMenu();

	}

	private void setupMenu() {

		if (fragmentManager == null)
			fragmentManager = getFragmentManager();

		Configuration config = getActivity().getResources().getConfiguration();

		// Portrait shows five labels and landscape three; the adapter also gets the smallest
		// screen width and the saved index, which is 0 when absent.
		String MenuItemTV[] = new String[] { "VENTA", "RECARGA", "PINES",
				"VOLVER", "COBROS" };

		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			MenuItemTV = new String[] { "RECARGA", "PINES", "COBROS" };
		}

		authPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

		VenderMenuGridAdapter adapter = new VenderMenuGridAdapter(getActivity(),
				MenuItemTV,
				getResources().getConfiguration().smallestScreenWidthDp,
				authPrefs.getInt("CnfCh_IndexSelectedVen", 0));
		menuGrid.setAdapter(adapter);

		// Entries are split on ";;" and then on the separator character, and fields 1 and 2 are
		// joined with ";", so an entry with fields a, b, c becomes "b;c". An empty value gives no
		// entries, and an entry with fewer than three fields throws.
		String auxMSG = authPrefs.getString("Productos_Recarga", "");
		String[] Productos = auxMSG.length() > 0 ? auxMSG.split(";;") : new String[0];
		String auxProducto = null;
		String[] auxRes = null;
		String[] productosOut = new String[Productos.length];

		for (int i = 0; i < Productos.length; i++) {
			auxProducto = Productos[i];
			auxRes = auxProducto.split("\uFFFD");
			productosOut[i] = auxRes[1].concat(";").concat(auxRes[2]);

		}

		this.settingsPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		// This runs on every bindViews call, so each menu rebuild, including one after a
		// configuration change, also drops the saved form values.
		Editor prefsEditor = settingsPrefs.edit();
		prefsEditor.remove("CnfCh_RecMonto");
		prefsEditor.remove("CnfCh_RecArea");
		prefsEditor.remove("CnfCh_RecNumero");
		prefsEditor.remove("CnfCh_DocMonto");
		prefsEditor.remove("CnfCh_DocTipoDoc");
		prefsEditor.remove("CnfCh_DocNumDoc");
		prefsEditor.remove("CnfCh_CodMonto");
		prefsEditor.remove("CnfCh_CodCodigo");
		prefsEditor.commit();

		VenderMenuItemClickListener venderMenuListener = new VenderMenuItemClickListener(
				this);

		menuGrid.setOnItemClickListener(venderMenuListener);

	}
}
