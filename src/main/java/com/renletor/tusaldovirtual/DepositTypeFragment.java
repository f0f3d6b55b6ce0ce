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
 * Two-item grid menu, AGREGAR and CONSULTAR, for deposit reports.
 */
public final class DepositTypeFragment extends Fragment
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
    View localView = paramLayoutInflater.inflate(R.layout.informe_deposito_tipo_fragment, paramViewGroup, false);
    this.gridView = ((GridView)localView.findViewById(R.id.gridviewProd));
    if (this.fragmentManager == null) {
      this.fragmentManager = getFragmentManager();
    }
    String[] items = { "AGREGAR", "CONSULTAR" };
    GridOpcionesAdapter adapter = new GridOpcionesAdapter(getActivity(), items, getResources().getConfiguration().smallestScreenWidthDp, 0);
    this.gridView.setAdapter(adapter);
    this.gridView.setOnItemClickListener(new DepositTypeClickListener(this));
    this.preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = this.preferences.edit();
    // Stores index 15 under CnfCh_IndexSelectedTes; the payment method screen stores 5 under the
    // same key.
    localEditor.putInt("CnfCh_IndexSelectedTes", 15);
    localEditor.commit();
    return localView;
  }
}
