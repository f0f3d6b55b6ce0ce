/*
 * Shows the statement type menu: a grid with the two entries "CTA. CTE." and "PENDIENTES", drawn
 * by ColoredMenuAdapter, whose clicks go to ConsultaMenuClickListener. It stores 5 under
 * CnfCh_IndexSelectedCon each time the view is built.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tusaldovirtual.R;

public final class CtaCteTypeFragment extends Fragment {
	
	/**
	 * Grilla
	 */
	GridView gridView;
	
	/**
	 * Administrador de fragmentos.
	 */
	FragmentManager fragmentManager;
	
	/**
	 * Preferencias compartidas.
	 */
	SharedPreferences prefs;
	
	/**
	 * Listener de cambio de orientación
	 */
	@Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	
	/**
	 * Crea la vista.
	 */
	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// With no container, no view is created and the preference write below is skipped.
		if (container == null) {
			return null;
		}		
		
		// The instance is retained across activity recreation, so fields such as fragmentManager
		// survive and the null check below keeps the first manager.
		setRetainInstance(true);

		View view = inflater.inflate(R.layout.consulta_ctacte_tipo_fragment,
				container, false);

		gridView = (GridView) view.findViewById(R.id.gridviewProd);

		if (fragmentManager == null)
			fragmentManager = getFragmentManager();

		String[] categories;

		categories = new String[] { 
				"CTA. CTE.",
                "PENDIENTES"
		};

		// The adapter receives the smallest screen width in dp along with 0.
		ColoredMenuAdapter adapter = new ColoredMenuAdapter(
				getActivity(),
				categories,
				getResources().getConfiguration().smallestScreenWidthDp, 0);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new ConsultaMenuClickListener(this));
		
		prefs = getActivity()
				.getSharedPreferences("AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("CnfCh_IndexSelectedCon", 5);

		editor.commit();

		return view;
	}
}
