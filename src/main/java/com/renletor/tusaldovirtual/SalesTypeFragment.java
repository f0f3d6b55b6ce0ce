/*
 * Shows a two-item grid for choosing between the sales search modes: FILTROS and a second option.
 * ColoredMenuAdapter builds the grid using the smallest screen width. Taps go to
 * VentasTipoItemClickListener, and creating the view records 8 under CnfCh_IndexSelectedCon in the
 * AUTHENTICATION_FILE_NAME preferences.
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

public final class SalesTypeFragment extends Fragment {
    FragmentManager fragmentManager;
    SharedPreferences prefs;
    GridView gridView;

    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container, no view is built and null is returned, so none of the setup
        // below runs.
        if (container == null) {
            return null;
        } else {
            // Retaining the instance keeps this fragment object, and its cached fragmentManager,
            // across configuration changes.
            this.setRetainInstance(true);
            View view = inflater.inflate(R.layout.consulta_ventas_tipo_fragment, container, false);
            gridView = (GridView) view.findViewById(R.id.gridviewProd);
            // Fetched once and reused by every later call to onCreateView.
            if (fragmentManager == null) {
                fragmentManager = getFragmentManager();
            }

            String[] options = new String[]{"FILTROS", "N\ufffdMERO"};
            gridView.setAdapter(new ColoredMenuAdapter(this.getActivity(), options, this.getResources().getConfiguration().smallestScreenWidthDp, 0));
            gridView.setOnItemClickListener(new VentasTipoItemClickListener(this));
            prefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("CnfCh_IndexSelectedCon", 8);
            editor.commit();
            return view;
        }
    }
}
