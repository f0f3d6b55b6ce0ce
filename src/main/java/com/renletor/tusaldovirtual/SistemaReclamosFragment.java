/*
 * Shows a two-entry grid, AGREGAR and CONSULTAR, whose clicks go to ReclamosItemClickListener.
 * Building its view writes 4 to CnfCh_IndexSelectedSis, the value SistemaFragment maps back to
 * this screen after a configuration change.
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

public class SistemaReclamosFragment extends Fragment {
	
	GridView gridView; 
    FragmentManager fragmentManager;
    SharedPreferences prefs;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        // A null container gives no view, and no index is stored.
        if(container == null) {
        	return null;
        }
        
        setRetainInstance(true); //RETAIN FRAGMENT
        
        View v = inflater.inflate(R.layout.sistema_reclamos_fragment, container, false);
		
        gridView = (GridView) v.findViewById(R.id.gridviewProd);
		if(fragmentManager == null)
    		fragmentManager = getFragmentManager();

		String[] menu = {"AGREGAR", "CONSULTAR"}; 

		// The selected index passed to the adapter is fixed at 0.
		gridView.setAdapter(new MenuGridAdapter(getActivity(), menu, getResources().getConfiguration().smallestScreenWidthDp, 0));
		gridView.setOnItemClickListener(new ReclamosItemClickListener(SistemaReclamosFragment.this));
        
		prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("CnfCh_IndexSelectedSis", 4);
        // commit writes at once, so a configuration change right after creation already finds
        // index 4.
        editor.commit();
		
		return v;
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
}
