/*
 * Menu screen shown as a grid whose entries depend on orientation. The fragment is retained and
 * returns a FrameLayout wrapper. On each configuration change it swaps a freshly inflated layout
 * into that wrapper instead of being rebuilt, then reopens the sub-form recorded under
 * CnfCh_IndexSelectedCon in R.id.containerV. Creating the view resets that index to -1 and clears
 * the CnfCh_ConsVta_* and CnfCh_ConsCtaCte* drafts; grid clicks go to ConsultaItemClickListener.
 */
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

public class ConsultaFragment extends Fragment{
    
	public ConsultaFragment() { }
    
	// Layouts and views
	LinearLayout layoutIngreso;
	/**
	 * May be absent from the inflated layout, hence the null check before its listener is set.
	 */
	LinearLayout layoutVolver;
	GridView gridMenu;
	FrameLayout contenedor;
	
	SharedPreferences prefs;
	SharedPreferences authPrefs;
	
	/**
	 * Taken from getFragmentManager() on the first setupMenu call and reused afterwards.
	 */
	FragmentManager fragmentManager;
	
	private void setupMenu(){
		
		if (fragmentManager == null){
			fragmentManager = getFragmentManager();
		}
		
		int orientation = getActivity().getResources()
				.getConfiguration().orientation;
		// Landscape gets three entries and any other orientation gets five, adding CONSULTA and
		// VOLVER.
		String[] menu = orientation == Configuration.ORIENTATION_LANDSCAPE ?
				new String[] { "VENTAS", "SALDOS", "CTA.CTE." } : 
				new String[] {"CONSULTA", "VENTAS", "SALDOS", "VOLVER", "CTA.CTE." };
	    prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
	    // The stored selection is passed to the adapter; it is -1 when nothing was recorded.
	    gridMenu.setAdapter(new ColoredMenuAdapter(getActivity(), menu, getResources().getConfiguration().smallestScreenWidthDp, prefs.getInt("CnfCh_IndexSelectedCon", -1)));
	    
	    String productos_recarga = prefs.getString("Productos_Recarga", "");
		String[] aProductos = productos_recarga.split(";;");
		String[] newProductos = new String[aProductos.length];
		for(int i=0 ; i<aProductos.length ; i++){
			String[] prod = aProductos[i].split("\uFFFD");
			// An empty list (no recharge products stored) splits into one empty entry
			if (prod.length < 3){
				continue;
			}
			newProductos[i] = prod[1] + ";" + prod[2];
		}
	    
		authPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);                
        SharedPreferences.Editor authEditor = authPrefs.edit();
        // setupMenu runs from both onCreateView and onConfigurationChanged through bindViews, so
        // these drafts are removed on each configuration change as well as on creation.
        authEditor.remove("CnfCh_ConsVta_Estado");
        authEditor.remove("CnfCh_ConsVta_Producto");
        authEditor.remove("CnfCh_ConsVta_Fecha");
        authEditor.remove("CnfCh_ConsVta_CodArea");
        authEditor.remove("CnfCh_ConsVta_NumTel");
        authEditor.remove("CnfCh_ConsVta_NumOpe");
        authEditor.remove("CnfCh_ConsCtaCtePend_Fecha");
        authEditor.remove("CnfCh_ConsCtaCtePend_Contraparte");
        authEditor.remove("CnfCh_ConsCtaCte_Producto");
        authEditor.remove("CnfCh_ConsCtaCte_Fecha");
        authEditor.remove("CnfCh_ConsCtaCte_Contraparte");
        authEditor.commit();
	    
	    gridMenu.setOnItemClickListener(new ConsultaItemClickListener(ConsultaFragment.this));
	}
	
	private void bindViews(View rootView){
		
		gridMenu = (GridView)rootView.findViewById(R.id.gridviewMenu);
		layoutIngreso = (LinearLayout)rootView.findViewById(R.id.llIngreso);
		layoutVolver = (LinearLayout)rootView.findViewById(R.id.llVolver);
		
		if (layoutVolver != null){
			layoutVolver.setOnClickListener(new ConsultaNavigationClickListener(ConsultaFragment.this));
		}
		setupMenu();
		
	}
	
    @SuppressLint("InflateParams")
	@Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    	
		// RECREATE VIEWS
		contenedor.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View rootView =  layoutInflater.inflate(R.layout.consultas_fragment, null);
        
        bindViews(rootView);
        contenedor.addView(rootView);
        
        prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // Only values above 0 reopen a sub-form; the -1 written in onCreateView leaves containerV
        // as it is.
        if (prefs.getInt("CnfCh_IndexSelectedCon", -1) > 0){
        	
        	Fragment fgOperation = null;
        	
        	// Maps the recorded index to a new sub-form. For example, 3, written by
        	// ConsultaCtaCteFragment, reopens that form; 7 commits its own transaction and
        	// returns, and an unknown value does nothing.
        	if (prefs.getInt("CnfCh_IndexSelectedCon", 0) == 8){
        		fgOperation = new SalesTypeFragment();
        	} else if (prefs.getInt("CnfCh_IndexSelectedCon", 0) == 1){
        		fgOperation = new ConsultaVentasFragment() ;
        	} else if (prefs.getInt("CnfCh_IndexSelectedCon", 0) == 2){
        		fgOperation = new SalesListFragment();
        	} else if (prefs.getInt("CnfCh_IndexSelectedCon", 0) == 3){
        		fgOperation = new ConsultaCtaCteFragment();
        	} else if (prefs.getInt("CnfCh_IndexSelectedCon", 0) == 4){
        		fgOperation = new ConsultaSaldosFragment();
        	} else if (prefs.getInt("CnfCh_IndexSelectedCon", 0) == 5){
        		fgOperation = new CtaCteTypeFragment();
        	} else if (prefs.getInt("CnfCh_IndexSelectedCon", 0) == 6){
        		fgOperation = new CtaCteListFragment();
        	} else if (prefs.getInt("CnfCh_IndexSelectedCon", 0) == 7){
    			CtaCtePendFragment fragment = new CtaCtePendFragment();
        		
             	FragmentTransaction pendTransaction = getFragmentManager().beginTransaction();
             	
             	pendTransaction.replace(R.id.containerV, fragment);
                pendTransaction.commit();
                return;
    		} else {
        		// Nothing to do
        		return;
        	}
        	
        	FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
         	fragmentTransaction.replace(R.id.containerV, fgOperation);
            fragmentTransaction.commit();

        }
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        
		//Return null by default
        if (container == null) {
            return null;
        }
		
		// Keeps this instance, with its fields, if the activity is re-created.
		setRetainInstance(true);
		
		prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    // -1 marks no sub-form as selected, so a configuration change right after this opens
	    // nothing.
	    editor.putInt("CnfCh_IndexSelectedCon", -1);
	    editor.remove("CnfCh_ConsVta_Estado");
	    editor.remove("CnfCh_ConsVta_Producto");
	    editor.remove("CnfCh_ConsVta_Fecha");
	    editor.remove("CnfCh_ConsVta_CodArea");
	    editor.remove("CnfCh_ConsVta_NumTel");
	    editor.remove("CnfCh_ConsVta_NumOpe");
	    editor.remove("CnfCh_ConsCtaCtePend_Fecha");
	    editor.remove("CnfCh_ConsCtaCtePend_Contraparte");
	    editor.remove("CnfCh_ConsCtaCte_Producto");
	    editor.remove("CnfCh_ConsCtaCte_Fecha");
	    editor.remove("CnfCh_ConsCtaCte_Contraparte");
		editor.commit();
	    
        //Inflate the layout for this fragment
		contenedor = new FrameLayout(getActivity());
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        contenedor.removeAllViews();
        View rootView = layoutInflater.inflate(R.layout.consultas_fragment, container, false);
        
        bindViews(rootView);
        contenedor.addView(rootView);
                
		return contenedor;
    }
	
	/**
	 * These lifecycle overrides only call the superclass.
	 */
	@Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
    }	
	
}
