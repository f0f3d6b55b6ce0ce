package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

/**
 * Stores the chosen balance type and replaces containerV with the sale form.
 */
final class BalanceTypeClickListener implements AdapterView.OnItemClickListener {
    final AgregarVentaFragment fragment;
    
    BalanceTypeClickListener(AgregarVentaFragment menuventasfragment) {
        super();
        fragment = menuventasfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        String s = (String)fragment.balanceTypeGrid.getItemAtPosition(i);
        // These items hold no ";", so tmpT[0] is the whole name.
        String tmpT[] = s.split(";");
        
        // Add the balance to run the sale
        SharedPreferences preferences = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // Must be committed before the new fragment's onCreateView runs, because it reads
        // "SaldoSeleccionado" there.
        editor.putString("SaldoSeleccionado", tmpT[0]);
        editor.commit();
        
        VenderSaldoFragment venderSaldoFragment = new VenderSaldoFragment();
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		transaction.replace(R.id.containerV, venderSaldoFragment).commit();
    }
}
