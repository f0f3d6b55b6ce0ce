package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tusaldovirtual.R;

/**
 * Menu beside the suggestion form. The panel sits inside rootLayout so onConfigurationChanged can
 * swap it for a freshly inflated one.
 */
public final class SuggestionMenuFragment extends Fragment {
	
	// Fragment manager.
	FragmentManager fragmentManager;
	// Frame layout.
	FrameLayout rootLayout;
	// Grid.
	GridView menuGrid;
	// Layouts.
	LinearLayout entryLayout;
	LinearLayout backLayout;
	// Shared preferences.
	SharedPreferences preferences;
	
	/**
	 * Set up grid.
	 */
	private void setupGrid() {
		if (fragmentManager == null) {
			fragmentManager = getFragmentManager();
		}
		
		String[] itemSelections;
		
		// Landscape shows only AGREGAR, while portrait adds SUGERENCIAS and VOLVER.
		// SuggestionMenuItemClickListener relies on these positions.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			itemSelections = new String[] {"AGREGAR"};
		}
		else {
			itemSelections = new String[] {"SUGERENCIAS","AGREGAR", "VOLVER"};
		}
		
		OptionsAdapter menuAdapter = new OptionsAdapter(getActivity(), itemSelections, getResources().getConfiguration().smallestScreenWidthDp);
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(new SuggestionMenuItemClickListener(this));
	}
	
	/**
	 * Binds panel's views to variables.
	 * @param inflatedPanel The inflated panel.
	 */
	private void bindViews(View inflatedPanel) {
		menuGrid = (GridView) inflatedPanel.findViewById(R.id.gridviewMenu);
		
		entryLayout = (LinearLayout) inflatedPanel.findViewById(R.id.llIngreso);
		
		backLayout = (LinearLayout) inflatedPanel.findViewById(R.id.llVolver);
		// Not every variant of the layout has llVolver.
		if (backLayout != null) {
			backLayout.setOnClickListener(new BackToMenuListener(this));
		}
	
		setupGrid();
	}

	/**
	 * The panel is inflated with a null root because it is attached to rootLayout by hand.
	 */
	@SuppressLint("InflateParams")
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  
	  rootLayout.removeAllViews();
      
      View inflatedPanel = LayoutInflater.from(getActivity()).inflate(R.layout.sugerencias_fragment, null);
      
      bindViews(inflatedPanel);
      
      // Add the inflated panel into the root layout.
  	  rootLayout.addView(inflatedPanel);
  	  
  	  // A fresh SuggestionFragment is placed in containerV, and it restores any draft saved under
  	  // CnfCh_Sugerencia.
  	  SuggestionFragment suggestionFragment = new SuggestionFragment();			
	  FragmentTransaction ft = getFragmentManager().beginTransaction();
	  ft.replace(R.id.containerV, suggestionFragment).commit();
	}
	
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if (container == null) {
            return null;
        }
		
		// Retained, so rootLayout and the bound views outlive configuration changes.
		setRetainInstance(true);
		
		preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		
		// Frame layout.
		rootLayout = new FrameLayout(getActivity());
		// Layout inflater.
		LayoutInflater panelInflater = LayoutInflater.from(getActivity());
		// Clean up frame layout.
		rootLayout.removeAllViews();
		// Inflate the XML resource defining the panel.
        View inflatedPanel = panelInflater.inflate(R.layout.sugerencias_fragment, container, false);
        
        bindViews(inflatedPanel);
        
        // Add the inflated panel into the root layout.
    	rootLayout.addView(inflatedPanel);
		
        return rootLayout;
    }

}
