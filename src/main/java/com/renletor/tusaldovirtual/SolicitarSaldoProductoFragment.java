/*
 * Shows three product tiles in a grid, passes taps to BalanceProductClickListener, and records a
 * screen index in the shared preferences each time its view is built. The retained instance keeps
 * fragmentManager across rotations, while the view, adapter, listener and preferences handle are
 * rebuilt on every onCreateView.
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

/**
 * Grid of balance products. Tapping one stores the choice and opens SolicitarSaldoFragment.
 */
public final class SolicitarSaldoProductoFragment extends Fragment {

    // Fragment manager.
    FragmentManager fragmentManager;
    // Shared preferences.
    SharedPreferences preferences;
    GridView productGrid;
	
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Without a container the fragment is not displayed, so no view is built.
		if (container == null) {
            return null;
        }
		
		// Retained across configuration changes, so fields such as fragmentManager survive and are
		// looked up only once.
		setRetainInstance(true);

		// Inflate the XML resource defining the panel.
        View productPanel = inflater.inflate(R.layout.solicitar_saldo_producto_fragment, container, false);

        productGrid = (GridView) productPanel.findViewById(R.id.gridviewProd);
        
        if (fragmentManager == null) {
			fragmentManager = getFragmentManager();
		}

		// Grid positions 0, 1 and 2 follow this array in order, and the click listener receives
		// them as the tapped position.
		String[] itemSelections = new String[] {"VIRTUAL", "SUBE", "COBROS"};
		// smallestScreenWidthDp is the same in both orientations, so this size hint does not
		// change on rotation.
		TesoreriaItemAdapter productAdapter = new TesoreriaItemAdapter(getActivity(), itemSelections, getResources().getConfiguration().smallestScreenWidthDp);
		productGrid.setAdapter(productAdapter);
		productGrid.setOnItemClickListener(new BalanceProductClickListener(this));
		
		// Reassigned on every view creation, unlike fragmentManager, which is looked up only once.
		preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Writes 3 under this key each time the view is created. commit() writes synchronously.
		editor.putInt("CnfCh_IndexSelectedTes", 3);
		editor.commit();

        return productPanel;
    }
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
	  // Only forwards to the superclass; the retained instance and its fields stay as they are.
	  super.onConfigurationChanged(newConfig);
	}
}
