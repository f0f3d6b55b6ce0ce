/*
 * Shows a two-entry grid, AGREGAR and CONSULTAR, whose clicks go to SolicitudesItemClickListener.
 * Unlike SistemaReclamosFragment, it stores no CnfCh_IndexSelectedSis value, and SistemaFragment's
 * restore chain has no index for it.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tusaldovirtual.R;

public class SistemaSolicitudesFragment extends Fragment {
	
	GridView gridView; 
    FragmentManager fragmentManager;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        // A null container gives no view.
        if(container == null) {
        	return null;
        }
        
        // Retained so the instance and its fields survive activity recreation.
        setRetainInstance(true); //RETAIN FRAGMENT
        
        View v = inflater.inflate(R.layout.sistema_solicitudes_fragment, container, false);
		
        gridView = (GridView) v.findViewById(R.id.gridviewProd);
		if(fragmentManager == null)
    		fragmentManager = getFragmentManager();

		String[] menu = {"AGREGAR", "CONSULTAR"}; 

		gridView.setAdapter(new MenuGridAdapter(getActivity(), menu, getResources().getConfiguration().smallestScreenWidthDp, 0));
		gridView.setOnItemClickListener(new SolicitudesItemClickListener(SistemaSolicitudesFragment.this));
        
		return v;
    }
}
