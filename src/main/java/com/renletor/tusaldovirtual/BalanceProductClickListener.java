/*
 * Records which balance product the user picked and opens the balance request screen inside the
 * inner container.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

/**
 * Handles taps on SolicitarSaldoProductoFragment's product grid.
 */
final class BalanceProductClickListener implements AdapterView.OnItemClickListener {
	final SolicitarSaldoProductoFragment owner;
	
	BalanceProductClickListener(SolicitarSaldoProductoFragment p) {
		owner = p;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String selectedItem = (String)owner.productGrid.getItemAtPosition(position);
		
		// Only the first ';'-separated field is kept: an item "A;B;C" stores "A", and an item with
		// no ';' is stored whole.
		String[] separate = selectedItem.split(";");
		
		SharedPreferences prefs = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("SaldoSeleccionado", separate[0]);
		// commit writes synchronously, so the value is already stored when the next fragment is
		// built.
		editor.commit();
        
		SolicitarSaldoFragment productFragment = new SolicitarSaldoFragment();			
		FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
	    // Replaces containerV rather than container, leaving the surrounding screen in place.
	    ft.replace(R.id.containerV, productFragment).commit();
	}

}
