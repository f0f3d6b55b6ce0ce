/*
 * Handles the cancel button of the PIN sale screen. It removes the receipt, document and barcode
 * fields of the current product from the authentication preferences, commits them synchronously,
 * and only then replaces whatever fragment sits in containerV with a new EmpresaGridFragment.
 * Because of that order, the removals are already on disk when the grid appears.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tusaldovirtual.R;

/**
 * Cancel button. Clears the stored payment details and returns to the company grid without selling
 * anything.
 */
final class PinCancelClickListener implements View.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de VenderPinFragment
     */
	final VenderPinFragment fragment;

    /**
     * Constructor
     * @param activity
     */
    PinCancelClickListener(final VenderPinFragment activity) {
    	fragment = activity;
    }
    
    @Override
	public final void onClick(final View v) {
    	    	    	    
    	/* Limpio los datos de configuracion de recibo, documentacion y cod barras */
     fragment.authPrefs = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
     // fragment.authPrefs is reassigned just above, so any later reader of that field on the
     // fragment gets this same preferences file.
     final SharedPreferences.Editor prefsEditorPay = fragment.authPrefs.edit();
     // Limpio los campos especificos para el producto que se esta pagando
     prefsEditorPay.remove("CnfCh_RecMonto");
     prefsEditorPay.remove("CnfCh_RecArea");
     prefsEditorPay.remove("CnfCh_RecNumero");
     prefsEditorPay.remove("CnfCh_DocMonto");
     prefsEditorPay.remove("CnfCh_DocTipoDoc");
     prefsEditorPay.remove("CnfCh_DocNumDoc");
     prefsEditorPay.remove("CnfCh_CodMonto");
     prefsEditorPay.remove("CnfCh_CodCodigo");
     //Aplicar los cambios en las preferencias
     prefsEditorPay.commit();
         
     EmpresaGridFragment empresaFragment = new EmpresaGridFragment();	
   	 // Obteniendo referencia al FragmentManager      	                
   	 FragmentManager fragmentManager = null;
   	 // When the fragment has no manager, the activity held in fragment.context is used. replace
   	 // swaps out whatever fragment currently sits in containerV.
   	 if(fragment.getFragmentManager() != null ){
       fragmentManager = fragment.getFragmentManager();
     } else {
       // The cast requires fragment.context to be an Activity; any other Context throws
       // ClassCastException here.
       fragmentManager = ((Activity) fragment.context).getFragmentManager();
     }
     // No back-stack entry is added, so pressing Back does not bring the PIN screen back.
     fragmentManager.beginTransaction().replace(R.id.containerV, empresaFragment).commit();
  } 
}
