/*
 * Builds a two-option grid through GridOpcionesAdapter, passes taps to TipoOperacionClickListener,
 * and records 2 under CnfCh_IndexSelectedTes each time its view is created. Because the instance
 * is retained, its fields persist across rotations, while the view, adapter and listener are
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
 * Menú de ventas de tesorería.
 */
public final class TesoreriaVentasTipoFragment extends Fragment {

	FragmentManager fragmentManager;

    GridView gridTipos;

    /**
     * Reassigned on every onCreateView from the activity's private preferences file.
     */
    SharedPreferences authPrefs;
    
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
         // Only forwards to the superclass; nothing is rebuilt here.
         super.onConfigurationChanged(newConfig);
         
    }
     
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
                
	    // Returns no view when there is no container to attach it to.
	    if (container == null) {
	        return null;
	    }

        //Retain this fragment
        setRetainInstance(true);
        
        final View rootView = inflater.inflate(R.layout.tesoreria_ventas_tipo_fragment,
                container, false);
        gridTipos = (GridView) rootView.findViewById(R.id.gridviewProd);
         
        // With setRetainInstance the instance survives configuration changes, so the manager
        // obtained the first time is kept.
        if (fragmentManager == null)
	         fragmentManager = getFragmentManager();

        // Positions 0 and 1 are handled by TipoOperacionClickListener's switch, so reordering
        // items means changing it too.
        String[] items = {"AGREGAR", "CONSULTAR"};

        // set grid view item
        gridTipos.setAdapter(new GridOpcionesAdapter(getActivity(), items, getResources().getConfiguration().smallestScreenWidthDp, 0));
        
        gridTipos.setOnItemClickListener(new TipoOperacionClickListener(this));
        
        authPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME",
     			  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = authPrefs.edit();
        // Writes 2 to CnfCh_IndexSelectedTes; TesoreriaInfoFragment writes 13 to the same key.
        editor.putInt("CnfCh_IndexSelectedTes", 2);
        // commit writes synchronously on the UI thread, so the value is stored before the view is
        // returned.
        editor.commit();
        
        return rootView;
    }
}
