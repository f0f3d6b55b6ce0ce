/*
 * Grid fragment listing the products whose company matches the stored EmpresaSeleccionado, read
 * from the single Productos_Pines preference string. onCreateView parses that string twice, once
 * to count the matches and size the array and once to fill it. It then sets the column count,
 * installs the adapter and routes taps to ProductItemClickListener. It also stores a selection
 * index.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tusaldovirtual.R;

public final class ProductSelectionFragment extends Fragment {

	/**
	 * Filled once, on the first view creation; later calls keep the cached manager.
	 */
	FragmentManager fragmentManager;
	SharedPreferences preferences;
	SharedPreferences configPreferences;
	/**
	 * ProductItemClickListener reads the tapped item back through this grid.
	 */
	GridView productGrid;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

		// With no parent container nothing is inflated or set up and the fragment shows no view.
		if (container == null){
			return null;
		}

		// No destroy
		setRetainInstance(true);

		View rootView = layoutInflater.inflate(R.layout.vender_recarga_productos_fragment, container, false);

		productGrid = (GridView)rootView.findViewById(R.id.gridviewProd);

		if (fragmentManager == null) {
			fragmentManager = getFragmentManager();
		}

		preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		String empresa = preferences.getString("EmpresaSeleccionado", "");
		int contador = 0;
		// Records are separated by ";;" and fields inside a record by the separator in the split
		// below; field 0 is the product name and field 1 its company.
		String datos = preferences.getString("Productos_Pines", "");
		String[] arrayproductos = datos.split(";;");
		for (int i = 0; i < arrayproductos.length; i++) {
			String[] productoactual = arrayproductos[i].split("\ufffd");
			// A record with only one field (an empty string or a stray chunk) is skipped.
			if (productoactual.length > 1) {
				if (productoactual != null || productoactual[0] != null || productoactual[1] != null) {
					// The comparison ignores case, so a record for "abc" matches a selected "ABC".
					if (productoactual[1].toString().toUpperCase().equals(empresa.toUpperCase())) {
						contador = contador + 1;
					}
				}
			}

		}
		// Sized from the first pass, so the second pass, using the same tests, fills every slot
		// exactly.
		String[] productos = new String[contador];
		contador = 0;
		for (int i = 0; i < arrayproductos.length; i++) {
			String[] productoactual = arrayproductos[i].split("\ufffd");
			if (productoactual.length > 1) {
				if (productoactual != null || productoactual[0] != null || productoactual[1] != null) {
					if (productoactual[1].toString().toUpperCase().equals(empresa.toUpperCase())) {
						productos[contador] = productoactual[0];
						contador++;
					}
				}
			}

		}

		// More than four products go in about two rows: 6 give 3 columns; 7 also give 3 columns,
		// so a seventh item opens a third row. Four or fewer share one row.
		if (productos.length>4) {
			productGrid.setNumColumns(productos.length/2);
		} else {
			productGrid.setNumColumns(productos.length);
		}
		// The adapter gets the smallest screen width in dp along with the names.
		productGrid.setAdapter(new TextButtonAdapter(getActivity(), productos, getResources().getConfiguration().smallestScreenWidthDp));

		productGrid.setOnItemClickListener(new ProductItemClickListener(this));

		// Guardar configuracion
		configPreferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		final SharedPreferences.Editor configEditor = configPreferences.edit();
		// Index 5 is committed synchronously each time the view is built, before it is returned.
		configEditor.putInt("CnfCh_IndexSelectedVen", 5);
		configEditor.commit();

		return rootView;

	}
}
