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
  // Only the text before the first ';' is saved as the payment method.
  String[] itemParts = ((String)this.fragment.gridView.getItemAtPosition(position)).split(";");
  SharedPreferences prefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
  SharedPreferences.Editor localEditor = prefs.edit();
  localEditor.putString("FormaPagoDeposito", itemParts[0]);
  // Removes every saved deposit field, so values entered under another method do not carry into
  // the new form.
  localEditor.remove("CnfCh_Depo_Obs");
  localEditor.remove("CnfCh_Depo_Monto");
  localEditor.remove("CnfCh_Depo_Total");
  localEditor.remove("CnfCh_Depo_NroOpe");
  localEditor.remove("CnfCh_Depo_Sucu");
  localEditor.remove("CnfCh_Depo_Banco");
  localEditor.remove("CnfCh_Depo_NroSobre");
  localEditor.remove("CnfCh_Depo_CuentaBanc");
  localEditor.remove("CnfCh_Depo_TarjetaBanc");
  localEditor.remove("CnfCh_Depo_Cuenta");
  localEditor.remove("CnfCh_Depo_Fecha");
  localEditor.remove("CnfCh_Depo_UnPeso");
  localEditor.remove("CnfCh_Depo_DosPeso");
  localEditor.remove("CnfCh_Depo_CincoPeso");
  localEditor.remove("CnfCh_Depo_DiezPeso");
  localEditor.remove("CnfCh_Depo_VeintePeso");
  localEditor.remove("CnfCh_Depo_CincuentaPeso");
  localEditor.remove("CnfCh_Depo_CienPeso");
  // commit writes synchronously, so the new method and cleared keys are stored before the form is
  // shown.
  localEditor.commit();
  DepositReportFragment depositReportFragment = new DepositReportFragment();
  this.fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, depositReportFragment).commit();
}
}
