/*
 * Routes taps on the treasury sales menu list, placing the new screen in R.id.containerV. Position
 * 0 opens AgregarVentaFragment. Position 1 clears the saved query filters and opens a new
 * TesoreriaInfoFragment. Other positions do nothing.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class TipoOperacionClickListener implements AdapterView.OnItemClickListener {
	
    private final TesoreriaVentasTipoFragment fragment;

	TipoOperacionClickListener(TesoreriaVentasTipoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		
		switch(position)
		{
	    case 0:
	    	//Agregar
	    	AgregarVentaFragment newAgregarCobro = new AgregarVentaFragment();  
	    	FragmentTransaction agregarTransaction = fragment.getFragmentManager().beginTransaction();
	        agregarTransaction.replace(R.id.containerV, newAgregarCobro);
			agregarTransaction.commit();
			
	    	break;
	    case 1:			
	    	//Limpiar
	    	SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME",
			   Context.MODE_PRIVATE).edit();
				
			// Null removes these three keys, so the new form restores no earlier query's status,
			// account or date; the CnfCh_TesConsVent_* values and Origen_Consulta_Tesoreria stay
			// as they are.
			editor.putString("Consulta_Ventas_Tesoreria_Estado", null);
			editor.putString("Consulta_Ventas_Tesoreria_Cuenta", null);
			editor.putString("Consulta_Ventas_Tesoreria_Fecha", null);

		    // commit() writes synchronously, so the keys are gone before the new form reads its
		    // preferences.
		    editor.commit();
			
	    	//Consultar
	    	TesoreriaInfoFragment newInfoCobro = new TesoreriaInfoFragment(); 
	    	FragmentTransaction consultarTransaction = fragment.getFragmentManager().beginTransaction();
            consultarTransaction.replace(R.id.containerV, newInfoCobro);
			consultarTransaction.commit();
	        
	        break;
		}
	}
}
