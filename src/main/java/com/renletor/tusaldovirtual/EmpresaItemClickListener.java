package com.renletor.tusaldovirtual;

import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class EmpresaItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    EmpresaItemClickListener(EmpresaGridFragment empresagridfragment)
    {
        fragment = empresagridfragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The adapter item must be a String. It is committed synchronously before product
        // selection opens.
        String s = (String)fragment.gridView.getItemAtPosition(i);
        android.content.SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", 0).edit();
        editor.putString("EmpresaSeleccionado", s);
        editor.commit();
        ProductSelectionFragment productselectionfragment = new ProductSelectionFragment();
        fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, productselectionfragment).commit();
    }

    final EmpresaGridFragment fragment;
}
