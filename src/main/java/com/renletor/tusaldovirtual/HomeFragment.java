/*
 * Hosts the home menu as a retained fragment whose visible content sits inside a FrameLayout it
 * owns, so the inner layout can be swapped in place. onCreateView and onConfigurationChanged both
 * inflate menu_fragment and hand it to bindViews. bindViews finds the views, attaches click
 * handlers to the news, logout and suggestions areas, and fills the four-category grid.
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

public final class HomeFragment extends Fragment 
{
	LinearLayout logoutLayout;
	LinearLayout newsLayout;
	LinearLayout suggestionsLayout;
	GridView menuGrid;
	FrameLayout rootLayout;
	FragmentManager fragmentManager;
	SharedPreferences preferences;
	
	private void populateMenu()
	{
		if(fragmentManager == null){
			fragmentManager = getFragmentManager();
		}
		
		// Entries are "CATEGORY;description", and their order must match the position switch in
		// MenuItemClickListener; for example, position 2 opens TesoreriaFragment.
		String items[] = new String[4];
	
		items[0] = "VENTA;Venta de credito, pines, cobro de servicios";
		items[1] = "CONSULTA;Consulta de saldo, transacciones, dep\uFFFDsitos, resumen de ventas";
		items[2] = "TESORERIA;Informe efectivo, informe de dep\uFFFDsito, pedido de saldo";
		items[3] = "ADMINISTRACION;Actualizacion productos, cambio de clave, configuraci\uFFFDn APN";
		
		// The smallest width in dp sets the adapter's text sizes, icon sizes and description
		// height.
		menuGrid.setAdapter(new MenuCategoryAdapter(getActivity(), items, getResources().getConfiguration().smallestScreenWidthDp));
		menuGrid.setOnItemClickListener(new MenuItemClickListener(this));
	}
	
	private void bindViews(View view)
	{
		preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);	
		
		menuGrid = (GridView)view.findViewById(R.id.gridview);
		newsLayout = (LinearLayout)view.findViewById(R.id.llNoticias);
		logoutLayout = (LinearLayout)view.findViewById(R.id.llSalir);
		suggestionsLayout = (LinearLayout)view.findViewById(R.id.llSugerencias);
		
		// Each area is optional; a layout that lacks it simply gets no handler.
		if(newsLayout != null)
		{
			newsLayout.setOnClickListener(new HomeNewsClickListener(this));
		}
		
		if(logoutLayout != null)
		{
			logoutLayout.setOnClickListener(new ExitConfirmClickListener(this));
		}
		
		if(suggestionsLayout != null)
		{
			suggestionsLayout.setOnClickListener(new SuggestionsClickListener(this));
		}
		
	    populateMenu();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	    // Replacing the child inside the same FrameLayout lets the inflater pick resources for the
	    // new configuration without recreating the fragment.
	    rootLayout.removeAllViews();
	    
	    LayoutInflater inflater = LayoutInflater.from(getActivity());
	    View rootView = inflater.inflate(R.layout.menu_fragment,null);
	    
	    bindViews(rootView);
		
	    rootLayout.addView(rootView);
	}
	

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A retained instance survives activity recreation, which is why configuration changes are
		// handled in onConfigurationChanged.
		setRetainInstance(true);
		
		rootLayout = new FrameLayout(getActivity());
		LayoutInflater inflaterLayout = LayoutInflater.from(getActivity());
		rootLayout.removeAllViews();
	
		View rootView = inflaterLayout.inflate(R.layout.menu_fragment, container, false);
	
		bindViews(rootView);
		
		rootLayout.addView(rootView);
        return rootLayout;
	}
}
