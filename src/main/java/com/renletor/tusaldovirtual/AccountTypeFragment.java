/*
 * Builds the account-type screen: a two-cell grid whose taps go to AccountTypeClickListener, which
 * reads the grid back through the gridView field. Every time the view is created, it also writes 8
 * under "CnfCh_IndexSelectedSis" in the same private preferences file the listener uses. The
 * fragment is retained across configuration changes.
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

public final class AccountTypeFragment extends Fragment
{
    /**
     * Read by AccountTypeClickListener to fetch the tapped item, so it has to be assigned before
     * the click listener is attached.
     */
    GridView gridView;
    FragmentManager fragmentManager;
    
	SharedPreferences prefs;
	

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);   
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
      // Inflate the layout for this fragment
 
      if (container == null) 
      {
        // With no container the fragment is not being placed in a layout, so no view is built and
        // the preference below is not written.
        return null;
      }     
      
      // A retained instance keeps its fields across activity recreation, which is why
      // fragmentManager is fetched only while still null.
      this.setRetainInstance(true);
      
      final View fview = inflater.inflate(R.layout.cuenta_tipo_fragment, container, false);
      
      this.gridView = (GridView) fview.findViewById(R.id.gridviewProd);
      
      if (this.fragmentManager == null)
          this.fragmentManager = getFragmentManager();
      
      // Plain names with no ';', so the click listener stores each of them whole.
      final String[] menuItems = { "DISTRIBUIDOR","PUNTO VENTA"};
      MenuGridAdapter gmenuAdapter = new MenuGridAdapter(getActivity(), menuItems, getResources().getConfiguration().smallestScreenWidthDp, 0);
      
      this.gridView.setAdapter(gmenuAdapter);
      gridView.setOnItemClickListener(new AccountTypeClickListener(this));   
      
        this.prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);  
        
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Rewritten on every view creation, so returning to this screen always resets the stored
        // value to 8.
        prefsEditor.putInt("CnfCh_IndexSelectedSis", 8);
        prefsEditor.commit();
      
      return fview;
    }  
}
