/*
 * Shows the system menu grid and restores whichever sub-screen was open after a configuration
 * change. The open screen's index and the sub-screens' form drafts live in the
 * "AUTHENTICATION_FILE_NAME" preferences under CnfCh_ keys, which onCreateView resets to -1 and
 * clears. The fragment's view is a FrameLayout it keeps, so onConfigurationChanged can swap in a
 * freshly inflated layout and rebind the grid through bindViews and configureMenu without
 * replacing the fragment itself.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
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

public class SistemaFragment extends Fragment {
    
	/**
	 * Once bindViews has run, gridView and buttonsLayout point to the same GridView.
	 */
	GridView gridView, buttonsLayout; 
    FrameLayout rootLayout;
    FragmentManager fragmentManager;
    LinearLayout ingresoLayout, volverLayout;
    SharedPreferences prefs;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        // Without a container the fragment shows no view, and none of the resets below happen.
        if(container == null) {
        	return null;
        }
        
        // Retaining keeps this instance and its fields across activity recreation, so rootLayout
        // still exists when onConfigurationChanged runs.
        setRetainInstance(true); //RETAIN FRAGMENT
        
        prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // -1 means no sub-screen is open, so nothing is restored until a sub-screen stores its
        // index; for example, SistemaReclamosFragment stores 4.
        editor.putInt("CnfCh_IndexSelectedSis", -1); //RESET
        
        editor.remove("CnfCh_ClaveActual");
        editor.remove("CnfCh_ClaveNueva");
        editor.remove("CnfCh_ClaveConfirma");
        
        editor.remove("CnfCh_Reclamo");
        editor.remove("CnfCh_Reclamo_Fecha");
        editor.remove("CnfCh_Reclamo_Fecha_Anio");
        editor.remove("CnfCh_Reclamo_Fecha_Dia");
        editor.remove("CnfCh_Reclamo_Estado");
        editor.remove("CnfCh_Descripcion");
        editor.remove("CnfCh_Tipo_Depo");
        
        editor.remove("CnfCh_Cuenta_Usuario");
        editor.remove("CnfCh_Cuenta_Descripcion");
        editor.remove("CnfCh_Cuenta_Lista");
        editor.remove("CnfCh_Cuenta_Calle");
        editor.remove("CnfCh_Cuenta_Numero");
        editor.remove("CnfCh_Cuenta_Cp");
        editor.remove("CnfCh_Cuenta_Telefono");
        editor.remove("CnfCh_Cuenta_Mail");
        editor.remove("CnfCh_Cuenta_Provincia");
        editor.remove("CnfCh_Cuenta_Ciudad");
        editor.remove("CnfCh_Cuenta_Page");
        
        editor.commit();
		
		// The FrameLayout wrapper stays with the fragment; on a configuration change only its
		// child is replaced.
		rootLayout = new FrameLayout(getActivity());
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        rootLayout.removeAllViews();
        View v = layoutInflater.inflate(R.layout.sistema_fragment, container, false);
        bindViews(v);
        rootLayout.addView(v);		
		
        return rootLayout;
    }
    
    @SuppressLint("InflateParams")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
    	
		super.onConfigurationChanged(newConfig);
		
		// The old child is dropped and a new one inflated, so resources for the new orientation or
		// size are used.
		rootLayout.removeAllViews();
		// With a null parent the XML root's layout_ attributes are not applied, and addView then
		// gives the child FrameLayout's default match_parent params.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.sistema_fragment, null);
        bindViews(v);
        rootLayout.addView(v);
        
        //RESTAURAR EL FRAGMENT SELECCIONADO
        prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // bindViews above has already cleared the CnfCh form keys; the open sub-screen, added after
        // this fragment, gets onConfigurationChanged after it and saves its drafts again before
        // the replace below runs, so the restored screen reads them back. 0 and unknown values
        // leave containerV as it is. 11 maps to CambiarClaveFragment.
        if (prefs.getInt("CnfCh_IndexSelectedSis", -1) > 0) {
        	Fragment fragment = null;
        	
        	// The index is read again in each branch. Each value from 1 to 10 maps to one screen;
        	// for example, 4 brings back SistemaReclamosFragment.
        	if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 11)
        		fragment = new CambiarClaveFragment();
        	else if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 1)
        		fragment = new ReclamoFragment();
        	else if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 2)
        		fragment = new ProductUpdateFragment();
        	else if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 3)
        		fragment = new AccountFormFragment();
        	else if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 4)
        		fragment = new SistemaReclamosFragment();
        	else if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 5)
        		fragment = new ConsultaReclamosFragment();
        	else if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 6)
        		fragment = new CuentasMenuFragment();        	
        	else if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 7)
        		fragment = new CuentaFilterFragment();
        	else if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 8)
        		fragment = new AccountTypeFragment();
        	else if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 9)
        		fragment = new ReclamosListFragment();
        	else if (prefs.getInt("CnfCh_IndexSelectedSis", 0) == 10) {
        		// Index 10 commits its own replace and leaves fragment null, so the shared commit
        		// below is skipped for it.
        		CuentaListFragment cuentaListFragment = new CuentaListFragment();
        		getFragmentManager().beginTransaction().replace(R.id.containerV, cuentaListFragment).commit();
        	}
            
            if (fragment != null)
            	getFragmentManager().beginTransaction().replace(R.id.containerV, fragment).commit();
        }
	}
    
    private void bindViews(View v) {
        buttonsLayout = gridView = (GridView) v.findViewById(R.id.gridviewMenu);
        ingresoLayout = (LinearLayout) v.findViewById(R.id.llIngreso);
        volverLayout = (LinearLayout) v.findViewById(R.id.llVolver);
        // llVolver may be missing from the inflated layout, so its listener is set only when the
        // view is found.
        if (volverLayout != null)
        	volverLayout.setOnClickListener(new VolverClickListener(SistemaFragment.this));
        configureMenu();
    }
    
    private void configureMenu() {
    	// The manager is fetched only the first time; later calls reuse the stored one.
    	if(fragmentManager == null)
    		fragmentManager = getFragmentManager();
    	
    	prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    	
    	String[] menu;
    	
    	// The landscape menus drop the ADMIN and VOLVER cells, and role "DIST" adds CUENTAS in
    	// both orientations.
    	if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		if (prefs.getString("Auth_Rol", "") != null && prefs.getString("Auth_Rol", "").equals("DIST"))
    			menu = new String[]{"CAMBIO CLAVE", "RECLAMOS", "ACTUALIZAR", "CUENTAS"};	
    		else {
    			menu = new String[]{"CAMBIO CLAVE", "RECLAMOS", "ACTUALIZAR"};
    			// Only the three-item landscape menu sets the column count; the other cases leave
    			// it unchanged.
    			gridView.setNumColumns(3);
    		}
        } else {
        	if (prefs.getString("Auth_Rol", "") != null && prefs.getString("Auth_Rol", "").equals("DIST"))
        		menu = new String[]{"ADMIN", "CAMBIO CLAVE", "RECLAMOS", "VOLVER", "ACTUALIZAR", "CUENTAS"};
        	else
        		menu = new String[]{"ADMIN", "CAMBIO CLAVE", "RECLAMOS", "VOLVER", "ACTUALIZAR"};
        }
    	
    	prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    	
    	// The adapter gets the smallest screen width in dp and the stored index, which defaults to
    	// 0. Right after onCreateView that index is -1.
    	gridView.setAdapter(new MenuGridAdapter(getActivity(), menu, getResources().getConfiguration().smallestScreenWidthDp, prefs.getInt("CnfCh_IndexSelectedSis", 0)));
    	
    	prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // This clearing runs on every bindViews call, both at creation and after each
        // configuration change.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("CnfCh_ClaveActual");
        editor.remove("CnfCh_ClaveNueva");
        editor.remove("CnfCh_ClaveConfirma");
        editor.remove("CnfCh_Reclamo");
        editor.remove("CnfCh_Reclamo_Fecha");
        editor.remove("CnfCh_Reclamo_Fecha_Anio");
        editor.remove("CnfCh_Reclamo_Fecha_Dia");
        editor.remove("CnfCh_Reclamo_Estado");
        editor.remove("CnfCh_Descripcion");
        editor.remove("CnfCh_Tipo_Depo");
        
        editor.remove("CnfCh_Cuenta_Usuario");
        editor.remove("CnfCh_Cuenta_Descripcion");
        editor.remove("CnfCh_Cuenta_Lista");
        editor.remove("CnfCh_Cuenta_Calle");
        editor.remove("CnfCh_Cuenta_Numero");
        editor.remove("CnfCh_Cuenta_Cp");
        editor.remove("CnfCh_Cuenta_Telefono");
        editor.remove("CnfCh_Cuenta_Mail");
        editor.remove("CnfCh_Cuenta_Provincia");
        editor.remove("CnfCh_Cuenta_Ciudad");
        editor.remove("CnfCh_Cuenta_Page");
        editor.commit();
    	
		gridView.setOnItemClickListener(new SistemaItemClickListener(SistemaFragment.this));
    }
}
