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

/**
 * Menu of balance types to sell. A click stores the chosen type and opens VenderSaldoFragment.
 */
public final class AgregarVentaFragment extends Fragment {

	GridView balanceTypeGrid;
	SharedPreferences preferences;
	FragmentManager fragmentManager;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (container == null) {
			return null;
		}

		setRetainInstance(true);

		View rootView = inflater.inflate(R.layout.vender_saldo_producto_fragment, container, false);
		balanceTypeGrid = (GridView) rootView.findViewById(R.id.gridviewProd);

		if (fragmentManager == null) {
			fragmentManager = getFragmentManager();
		}

		// Load the products
		String products[] = { "VIRTUAL", "SUBE", "COBROS" };
		// These names end up in "SaldoSeleccionado". "COBROS" takes VenderSaldoFragment's
		// fallback branch, since it is neither VIRTUAL nor SUBE.
		TesoreriaItemAdapter productGridAdapter = new TesoreriaItemAdapter(getActivity(),
				products, getResources().getConfiguration().smallestScreenWidthDp);
		balanceTypeGrid.setAdapter(productGridAdapter);
		balanceTypeGrid.setOnItemClickListener(new BalanceTypeClickListener(this));

		preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Records which treasury menu entry is shown (4).
		editor.putInt("CnfCh_IndexSelectedTes", 4);
		editor.commit();
		
		return rootView;
	}
}
