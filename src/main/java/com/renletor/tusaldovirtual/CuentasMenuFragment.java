/*
 * Shows a two-cell grid menu for accounts. onCreateView inflates the layout and gives the grid a
 * MenuGridAdapter built from the labels and the screen's smallest width. It then attaches
 * CuentasMenuItemClickListener, which swaps the fragment in containerV on a tap. The instance is
 * retained, and fragmentManager is fetched once and reused after that.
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

/**
 * Accounts menu. Each time its view is built, it records page 6 as the current menu page in
 * shared preferences.
 */
public final class CuentasMenuFragment extends Fragment {

    GridView gridView;
    FragmentManager fragmentManager;
    /**
     * Reassigned on every onCreateView. It opens the same file that the click listener and
     * DepositReportFragment use.
     */
    SharedPreferences prefs;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container the view would never be attached, so nothing is inflated.
        if (container == null) {
            return null;
        }

        // The instance survives configuration changes, so fragmentManager is fetched only once.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.cuenta_tipo_fragment, container, false);

        gridView = view.findViewById(R.id.gridviewProd);

        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }

        // Order matters: CuentasMenuItemClickListener maps position 0 to add and 1 to query.
        String[] menu = new String[] {"AGREGAR", "CONSULTAR"};

        gridView.setAdapter(new MenuGridAdapter(getActivity(), menu,
                getResources().getConfiguration().smallestScreenWidthDp, 0));

        gridView.setOnItemClickListener(new CuentasMenuItemClickListener(this));

        prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

        // Indica la página del menú en la que estamos
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so the index is stored before the view is returned.
        editor.putInt("CnfCh_IndexSelectedSis", 6);
        editor.commit();
        return view;
    }
}
