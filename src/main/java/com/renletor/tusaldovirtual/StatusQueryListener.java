/*
 * Opens the sales query screen from a sale result dialog by putting a new ConsultaVentasFragment
 * in place of the contents of containerV.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;

import com.tusaldovirtual.R;

final class StatusQueryListener implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de VenderPinFragment
     */
	final VenderPinFragment fragment;

    /**
     * Constructor
     * @param activity
     */
	StatusQueryListener(final VenderPinFragment activity) {
        fragment = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
    	// Redirect to Consulta de Ventas
    	ConsultaVentasFragment consultaFragment = new ConsultaVentasFragment();	
    	// Obteniendo referencia al FragmentManager      	                
        FragmentManager fragmentManager = null;
        if(fragment.getFragmentManager() != null ){
          fragmentManager = fragment.getFragmentManager();
        } else {
          // When the fragment has no manager, fragment.context is cast to Activity, so that
          // context must be an Activity here.
          fragmentManager = ((Activity) fragment.context).getFragmentManager();
        }
        // replace removes whatever fragment containerV held, including this sale fragment.
        fragmentManager.beginTransaction().replace(R.id.containerV, consultaFragment).commit();	
    } 
}
