/*
 * Clears the recharge values saved in the CnfCh_ keys, then returns to the recharge menu by
 * putting a new MenuRecargaFragment in R.id.containerV.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tusaldovirtual.R;

final class LimpiarRecargaClickListener implements View.OnClickListener {
	
	/**
	 * The reference to the fragment to which this listener belongs
	 */
    private final VenderCodigoFragment fragment;

    LimpiarRecargaClickListener(VenderCodigoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	
    	//Se borran los datos de la recarga y se vuelve al menú de recargas
    	fragment.authPrefs = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME",
    			Context.MODE_PRIVATE);
    	
	    // All eight keys, the Rec, Doc and Cod groups, are removed in one commit before the
	    // fragment is replaced.
	    SharedPreferences.Editor editor = fragment.authPrefs.edit();
	    
	    editor.remove("CnfCh_RecMonto");
	    editor.remove("CnfCh_RecArea");
	    editor.remove("CnfCh_RecNumero");
        editor.remove("CnfCh_DocMonto");
	    editor.remove("CnfCh_DocTipoDoc");
	    editor.remove("CnfCh_DocNumDoc");	   
	    editor.remove("CnfCh_CodMonto");   
	    editor.remove("CnfCh_CodCodigo");
	    editor.commit();
        
    	// A new menu fragment is created each time; the transaction is not added to the back
    	// stack.
    	MenuRecargaFragment newMenuRecargaFragment = new MenuRecargaFragment();         			
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.replace(R.id.containerV, newMenuRecargaFragment);
		transaction.commit();
    }
}
