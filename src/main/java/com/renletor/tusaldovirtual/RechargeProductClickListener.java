/*
 * Reacts to a tap in MenuRecargaFragment's product grid. It stores the tapped product's name under
 * "ProductoSeleccionado", then uses the code after the ";" to open one of three sale screens in
 * containerV.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class RechargeProductClickListener implements AdapterView.OnItemClickListener {
    final MenuRecargaFragment fragment;
    
    RechargeProductClickListener(MenuRecargaFragment fragment)
    {
    	super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String item = (String)fragment.productGrid.getItemAtPosition(position);
        // The item has the form "product;code", as built in MenuRecargaFragment. fields[1] must
        // parse as an integer.
        String fields[] = item.split(";");
        
        SharedPreferences preferences = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ProductoSeleccionado", fields[0]);
        // This is committed before any navigation, so the screen that opens can read the
        // selection.
        editor.commit();
        
        // Integer.valueOf throws NumberFormatException for text that is not a whole number. For
        // the item "A;2" the code is 2, so VenderCodigoFragment opens.
        switch (Integer.valueOf(fields[1].toString()))
        {
        // Any other code still saves the selection but leaves the current screen in place.
        default:
            return;

        case 1:
            fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, new VenderRecargaFragment()).commit();
            return;

        case 2:
        	fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, new VenderCodigoFragment()).commit();
        	return;
        	
        case 3: 
        	VenderDocumentoFragment vDF = new VenderDocumentoFragment();
            FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
            ft.replace(R.id.containerV, vDF).commit();
        	
        	return;
        }
    }
}
