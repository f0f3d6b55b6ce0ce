/*
 * Handles a tap on AgregarVentaFragment's balance-type grid. It reads the tapped name, saves it
 * under "SaldoSeleccionado" and swaps the sale form VenderSaldoFragment into containerV.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class BalanceTypeClickListener implements AdapterView.OnItemClickListener {
    final AgregarVentaFragment fragment;
    
    BalanceTypeClickListener(AgregarVentaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String item = (String)fragment.balanceTypeGrid.getItemAtPosition(position);
        // These items hold no ";", so itemParts[0] is the whole name.
        String itemParts[] = item.split(";");
        
        // Add the balance to run the sale
        SharedPreferences preferences = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("SaldoSeleccionado", itemParts[0]);
        // commit() writes synchronously, so the choice is stored before the new
        // VenderSaldoFragment is created below, and that fragment can read it.
        editor.commit();
        
        VenderSaldoFragment venderSaldoFragment = new VenderSaldoFragment();
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		// replace removes whatever fragment is in containerV, including this grid, in one
		// transaction.
		transaction.replace(R.id.containerV, venderSaldoFragment).commit();
    }
}
