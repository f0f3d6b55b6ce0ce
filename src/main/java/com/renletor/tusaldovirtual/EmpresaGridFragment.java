/*
 * Shows the stored companies as a grid of tiles the user can pick from. The names come from the
 * "Empresas" preference, joined by ";;". EmpresaItemClickListener reads the picked name back
 * through the gridView field.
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

public final class EmpresaGridFragment extends Fragment
{

    public EmpresaGridFragment()
    {
    }

    public final void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With no parent container, no view is returned and all preference reads and writes below
        // are skipped.
        if(container == null)
            return null;
        // Keeps this fragment object and its fields across activity re-creation, such as a
        // rotation.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.vender_pin_empresa_fragment, container, false);
        gridView = (GridView)view.findViewById(R.id.gridviewProd);
        if(fragmentManager == null)
            fragmentManager = getFragmentManager();
        prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // An unset preference gives "", which split turns into one empty element, so the check
        // below leaves the grid with no adapter; "A;;B" gives two names.
        String empresas[] = prefs.getString("Empresas", "").split(";;");
        if(empresas.length > 0 && !empresas[0].toString().equals("")) {
            // More than four companies go in two rows: 6 gives 3 columns, and 5 gives 3 columns.
            if(empresas.length > 4)
                gridView.setNumColumns((empresas.length + 1) / 2);
            else
                gridView.setNumColumns(empresas.length);
            gridView.setAdapter(new ProviderAdapter(getActivity(), empresas, getResources().getConfiguration().smallestScreenWidthDp));
            gridView.setOnItemClickListener(new EmpresaItemClickListener(this));
        }
        // Stores 6 under CnfCh_IndexSelectedVen in the same file as prefs on every view creation;
        // commit writes synchronously.
        indexPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = indexPrefs.edit();
        editor.putInt("CnfCh_IndexSelectedVen", 6);
        editor.commit();
        return view;
    }

    SharedPreferences prefs;
    FragmentManager fragmentManager;
    SharedPreferences indexPrefs;
    GridView gridView;
}
