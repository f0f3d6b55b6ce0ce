/*
 * Shows a two-option grid, AGREGAR and CONSULTAR, and hands taps to DepositTypeClickListener.
 * Building the view also writes a marker to the shared preferences file, using a different value
 * than the payment-method screen writes to the same key.
 */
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

public final class DepositTypeFragment extends Fragment
{
  FragmentManager fragmentManager;
  SharedPreferences preferences;
  GridView gridView;

  @Override
  public final void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Returns no view when there is no container to attach it to.
    if (container == null) {
      return null;
    }
    // Retaining the instance keeps its fields across configuration changes.
    setRetainInstance(true);
    View view = inflater.inflate(R.layout.informe_deposito_tipo_fragment, container, false);
    this.gridView = ((GridView)view.findViewById(R.id.gridviewProd));
    if (this.fragmentManager == null) {
      this.fragmentManager = getFragmentManager();
    }
    String[] items = { "AGREGAR", "CONSULTAR" };
    // The adapter is given the smallest screen width in dp along with the two labels.
    GridOpcionesAdapter adapter = new GridOpcionesAdapter(getActivity(), items, getResources().getConfiguration().smallestScreenWidthDp, 0);
    this.gridView.setAdapter(adapter);
    this.gridView.setOnItemClickListener(new DepositTypeClickListener(this));
    this.preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = this.preferences.edit();
    // commit writes synchronously; this screen stores 15 where the payment-method screen stores 5.
    editor.putInt("CnfCh_IndexSelectedTes", 15);
    editor.commit();
    return view;
  }
}
