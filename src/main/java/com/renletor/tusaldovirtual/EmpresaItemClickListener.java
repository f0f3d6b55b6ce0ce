/*
 * Handles a tap on a company tile. It saves the tile's item as EmpresaSeleccionado in shared
 * preferences, then swaps a new ProductSelectionFragment into the containerV area.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class EmpresaItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    EmpresaItemClickListener(EmpresaGridFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String empresa = (String)fragment.gridView.getItemAtPosition(position);
        android.content.SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
        editor.putString("EmpresaSeleccionado", empresa);
        // commit writes synchronously, so the name is stored before the product fragment is
        // swapped in.
        editor.commit();
        ProductSelectionFragment productSelectionFragment = new ProductSelectionFragment();
        fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, productSelectionFragment).commit();
    }

    final EmpresaGridFragment fragment;
}
