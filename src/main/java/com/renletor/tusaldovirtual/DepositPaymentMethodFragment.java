package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tusaldovirtual.R;

/**
 * Grid of deposit payment methods; a tap saves the method and opens the report form.
 */
public final class DepositPaymentMethodFragment extends Fragment
{
  FragmentManager fragmentManager;
  SharedPreferences preferences;
  GridView gridView;

  @Override
  public final void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Without a container there is nowhere to attach the view, so nothing is inflated.
    if (paramViewGroup == null) {
      return null;
    }
    // The instance is kept across configuration changes instead of being recreated.
    setRetainInstance(true);
    View localView = paramLayoutInflater.inflate(R.layout.informe_deposito_forma_pago_fragment, paramViewGroup, false);
    this.gridView = ((GridView)localView.findViewById(R.id.gridviewProd));
    if (this.fragmentManager == null) {
      this.fragmentManager = getFragmentManager();
    }
    // These labels are compared verbatim in SubmitDepositTask; renaming one breaks that branch.
    String[] arrayOfString = { "BANELCO/LINK", "DEP AUTOSERVICIO", "DEP VENTANILLA", "EFECTIVO", "TRANSFERENCIA" };
    TesoreriaItemAdapter localTesoreriaItemAdapter = new TesoreriaItemAdapter(getActivity(), arrayOfString, getResources().getConfiguration().smallestScreenWidthDp);
    this.gridView.setAdapter(localTesoreriaItemAdapter);
    this.gridView.setOnItemClickListener(new PaymentMethodClickListener(this));
    this.preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = this.preferences.edit();
    // Stores index 5 under CnfCh_IndexSelectedTes; DepositTypeFragment stores 15 under the same
    // key.
    localEditor.putInt("CnfCh_IndexSelectedTes", 5);
    localEditor.commit();
    return localView;
  }
}
