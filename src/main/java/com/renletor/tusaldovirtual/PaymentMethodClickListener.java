/*
 * Records the tapped payment method and opens a fresh deposit report form. Before the switch it
 * removes the saved CnfCh_Depo_ entries, so no values stored under a previous choice remain.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class PaymentMethodClickListener
implements AdapterView.OnItemClickListener
{
final DepositPaymentMethodFragment fragment;

PaymentMethodClickListener(DepositPaymentMethodFragment fragment)
{
  this.fragment = fragment;
}

@Override
public final void onItemClick(AdapterView parent, View view, int position, long id)
{
  // Only the text before the first ';' is kept; an item without ';' is stored whole.
  String[] itemParts = ((String)this.fragment.gridView.getItemAtPosition(position)).split(";");
  SharedPreferences prefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
  SharedPreferences.Editor editor = prefs.edit();
  editor.putString("FormaPagoDeposito", itemParts[0]);
  editor.remove("CnfCh_Depo_Obs");
  editor.remove("CnfCh_Depo_Monto");
  editor.remove("CnfCh_Depo_Total");
  editor.remove("CnfCh_Depo_NroOpe");
  editor.remove("CnfCh_Depo_Sucu");
  editor.remove("CnfCh_Depo_Banco");
  editor.remove("CnfCh_Depo_NroSobre");
  editor.remove("CnfCh_Depo_CuentaBanc");
  editor.remove("CnfCh_Depo_TarjetaBanc");
  editor.remove("CnfCh_Depo_Cuenta");
  editor.remove("CnfCh_Depo_Fecha");
  editor.remove("CnfCh_Depo_UnPeso");
  editor.remove("CnfCh_Depo_DosPeso");
  editor.remove("CnfCh_Depo_CincoPeso");
  editor.remove("CnfCh_Depo_DiezPeso");
  editor.remove("CnfCh_Depo_VeintePeso");
  editor.remove("CnfCh_Depo_CincuentaPeso");
  editor.remove("CnfCh_Depo_CienPeso");
  // commit is synchronous, so the removals are written before the new form is created.
  editor.commit();
  DepositReportFragment depositReportFragment = new DepositReportFragment();
  // The form replaces this grid in containerV, and no back-stack entry is added.
  this.fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, depositReportFragment).commit();
}
}
