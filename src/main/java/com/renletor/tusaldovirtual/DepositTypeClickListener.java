/*
 * Turns a tap on the deposit product grid into stored state and, for the first two cells, a screen
 * change. Each tap first commits the tapped cell's key under ProductoSeleccionado in the
 * AUTHENTICATION_FILE_NAME preferences. Position 0 then clears the stored deposit form and opens
 * DepositPaymentMethodFragment. Position 1 clears the stored query filters and opens
 * DepositQueryFragment in containerV.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

/**
 * Handles taps on the product grid. It stores the tapped item's key, and only positions 0 and 1
 * also reset saved state and swap the fragment.
 */
final class DepositTypeClickListener implements AdapterView.OnItemClickListener {
	final DepositTypeFragment fragment;
	
	DepositTypeClickListener(final DepositTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) 
	{
		// The grid's item must be a non-null String: another type fails the cast, and null fails
		// at split.
		String itemTexto = (String) this.fragment.gridView.getItemAtPosition(position);
		// The key is the text before the first ";", so "12;Deposito" stores "12". Text without ";"
		// is stored whole.
		String itemClave = itemTexto.split(";")[0];
		// getActivity() must be non-null here, so the fragment has to be attached when the tap
		// arrives.
		SharedPreferences.Editor preferencias = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
		preferencias.putString("ProductoSeleccionado", itemClave);
		// This first commit stores the key before any branch runs, so the key survives the
		// removals below, which touch only other keys.
		preferencias.commit();
		
		// Positions other than 0 and 1 only store the key and keep the current screen.
		switch(position){
			case 0: //Nuevo Deposito
				// A new deposit clears every CnfCh_Depo_ value, so no field from an earlier
				// deposit stays stored.
				preferencias.remove("CnfCh_Depo_Obs");
				preferencias.remove("CnfCh_Depo_Monto");
				preferencias.remove("CnfCh_Depo_Total");
				preferencias.remove("CnfCh_Depo_NroOpe");
				preferencias.remove("CnfCh_Depo_Sucu");
				preferencias.remove("CnfCh_Depo_Banco");
				preferencias.remove("CnfCh_Depo_NroSobre");
				preferencias.remove("CnfCh_Depo_CuentaBanc");
				preferencias.remove("CnfCh_Depo_TarjetaBanc");
				preferencias.remove("CnfCh_Depo_Cuenta");
				preferencias.remove("CnfCh_Depo_Fecha");
				preferencias.remove("CnfCh_Depo_UnPeso");
				preferencias.remove("CnfCh_Depo_DosPeso");
				preferencias.remove("CnfCh_Depo_CincoPeso");
				preferencias.remove("CnfCh_Depo_DiezPeso");
				preferencias.remove("CnfCh_Depo_VeintePeso");
				preferencias.remove("CnfCh_Depo_CincuentaPeso");
				preferencias.remove("CnfCh_Depo_CienPeso");
				// The same editor is reused after its first commit, and this second commit writes
				// the removals before the fragment is replaced.
				preferencias.commit();
				
				DepositPaymentMethodFragment paymentMethodFragment = new DepositPaymentMethodFragment();
				// replace() drops whatever fragment is in containerV, and no addToBackStack is
				// called, so Back does not return to this grid through the fragment manager.
				this.fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, paymentMethodFragment).commit();
				break;
			case 1: //Consultar Estado Depositos
				// With SharedPreferences, putString with null removes the key, just like remove().
				preferencias.putString("Consulta_Deposito_Tesoreria_Estado", null);
				preferencias.putString("Consulta_Deposito_Tesoreria_Cuenta", null);
				preferencias.putString("Consulta_Deposito_Tesoreria_Fecha", null);
				preferencias.putString("Consulta_Deposito_Tesoreria_TipoDepo", null);
				preferencias.commit();

				DepositQueryFragment queryFragment = new DepositQueryFragment();
				this.fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, queryFragment).commit();
				break;
		}
	}
}
