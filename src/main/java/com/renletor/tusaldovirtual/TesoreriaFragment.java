/*
 * Builds the treasury menu as a grid whose entries depend on orientation and on whether Auth_Rol
 * is DIST, and sends its clicks to TesoreriaMenuItemClickListener. The fragment returns its own
 * FrameLayout as its view and sets retain-instance, which keeps the object when the activity is
 * recreated. On a configuration change it re-inflates the layout into that frame. It then reads
 * CnfCh_IndexSelectedTes, which sub-screens set (SolicitarSaldoFragment writes 9), and recreates
 * the matching sub-screen in R.id.containerV. onCreateView resets that index to 0, and both it and
 * setupMenu clear the saved sub-screen values kept in the shared preferences file.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tusaldovirtual.R;

/**
 * Treasury options menu.
 */
public class TesoreriaFragment extends Fragment {
    /**
     * Bound in bindViews; setupMenu needs it set before it runs.
     */
    GridView gridMenu;
    LinearLayout ingresoLayout;
    LinearLayout volverLayout;

    SharedPreferences prefs;
    FragmentManager fragmentManager;

    /**
     * Frame created in onCreateView and returned as the fragment's view; onConfigurationChanged
     * swaps its single child, so it must already exist by then.
     */
    FrameLayout container;

    /**
     * Must run after gridMenu is bound, as bindViews does; the item list is rebuilt on each call
     * because the entries change with orientation.
     */
    private void setupMenu() {
        fragmentManager = getFragmentManager();
        String[] menu;
        prefs = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

        // Landscape drops TESORERIA and VOLVER, and DIST users also get VENTAS. Non-DIST menus
        // force two columns: a portrait non-DIST menu gives a 2x2 grid of TESORERIA, DEPOSITOS
        // over VOLVER, COMPRAS. DIST menus keep the column count set by the layout.
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(prefs.getString("Auth_Rol", "") != null && prefs.getString("Auth_Rol", "").equals("DIST")) {
                menu = new String[]{"DEPOSITOS", "COMPRAS", "VENTAS"};
            } else {
                menu = new String[]{"DEPOSITOS", "COMPRAS"};
                gridMenu.setNumColumns(2);
            }
        } else {
            if(prefs.getString("Auth_Rol", "") != null && prefs.getString("Auth_Rol", "").equals("DIST")) {
                menu = new String[]{"TESORERIA", "DEPOSITOS", "COMPRAS", "VOLVER", "VENTAS"};
            } else {
                menu = new String[]{"TESORERIA", "DEPOSITOS", "VOLVER", "COMPRAS"};
                gridMenu.setNumColumns(2);
            }
        }

        // The adapter gets the smallest screen width in dp and the stored CnfCh_IndexSelectedTes,
        // which defaults to 0 when none is saved.
        GridOpcionesAdapter menuGridAdapter = new GridOpcionesAdapter(
                getActivity(), menu, getResources().getConfiguration().smallestScreenWidthDp, prefs.getInt("CnfCh_IndexSelectedTes", 0));
        gridMenu.setAdapter(menuGridAdapter);

        prefs = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);


        prefs = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // Clears the CnfCh_TesCons*, CnfCh_TesCompr_*, CnfCh_TesVent_* and CnfCh_Depo_* keys.
        // CnfCh_IndexSelectedTes is left alone, so onConfigurationChanged can still reopen the
        // sub-screen after this runs through bindViews.
        SharedPreferences.Editor authPrefsEditor = prefs.edit();
        authPrefsEditor.remove("CnfCh_TesConsDepo_Fecha");
        authPrefsEditor.remove("CnfCh_TesConsDepo_Contraparte");
        authPrefsEditor.remove("CnfCh_TesConsDepo_TipoDepo");
        authPrefsEditor.remove("CnfCh_TesConsDepo_Estado");

        authPrefsEditor.remove("CnfCh_TesConsComp_Fecha");
        authPrefsEditor.remove("CnfCh_TesConsComp_Contraparte");
        authPrefsEditor.remove("CnfCh_TesConsComp_Estado");

        authPrefsEditor.remove("CnfCh_TesConsVent_Fecha");
        authPrefsEditor.remove("CnfCh_TesConsVent_Contraparte");
        authPrefsEditor.remove("CnfCh_TesConsVent_Estado");

        authPrefsEditor.remove("CnfCh_TesCompr_Monto");
        authPrefsEditor.remove("CnfCh_TesCompr_Obs");

        authPrefsEditor.remove("CnfCh_TesVent_Monto");
        authPrefsEditor.remove("CnfCh_TesVent_Obs");
        authPrefsEditor.remove("CnfCh_TesVent_Contrap");



        authPrefsEditor.remove("CnfCh_Depo_Obs");
        authPrefsEditor.remove("CnfCh_Depo_Monto");
        authPrefsEditor.remove("CnfCh_Depo_Total");
        authPrefsEditor.remove("CnfCh_Depo_NroOpe");
        authPrefsEditor.remove("CnfCh_Depo_Sucu");
        authPrefsEditor.remove("CnfCh_Depo_Banco");
        authPrefsEditor.remove("CnfCh_Depo_NroSobre");
        authPrefsEditor.remove("CnfCh_Depo_CuentaBanc");
        authPrefsEditor.remove("CnfCh_Depo_TarjetaBanc");
        authPrefsEditor.remove("CnfCh_Depo_Cuenta");
        authPrefsEditor.remove("CnfCh_Depo_Fecha");
        authPrefsEditor.remove("CnfCh_Depo_UnPeso");
        authPrefsEditor.remove("CnfCh_Depo_DosPeso");
        authPrefsEditor.remove("CnfCh_Depo_CincoPeso");
        authPrefsEditor.remove("CnfCh_Depo_DiezPeso");
        authPrefsEditor.remove("CnfCh_Depo_VeintePeso");
        authPrefsEditor.remove("CnfCh_Depo_CincuentaPeso");
        authPrefsEditor.remove("CnfCh_Depo_CienPeso");
        authPrefsEditor.commit();

        // Each click handler receives this fragment.
        gridMenu.setOnItemClickListener(new TesoreriaMenuItemClickListener(this));
    }

    /**
     * Called from onCreateView and again from onConfigurationChanged, so every call replaces the
     * view references with those of the newly inflated layout and rebuilds the menu.
     */
    private void bindViews(View view) {
        gridMenu = (GridView)view.findViewById(R.id.gridviewMenu);
        ingresoLayout = (LinearLayout)view.findViewById(R.id.llIngreso);
        volverLayout = (LinearLayout)view.findViewById(R.id.llVolver);


        // The back listener is attached only when the inflated layout contains llVolver.
        if (volverLayout != null) {
            volverLayout.setOnClickListener(new TesoreriaBackListener(this));
        }


        setupMenu();
    }


    /**
     * Rebuilds the menu for the new configuration, then reopens the sub-screen recorded in
     * CnfCh_IndexSelectedTes.
     */
    @Override
    @SuppressLint("InflateParams")
    public void onConfigurationChanged(android.content.res.Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Removing the old children before adding the new layout keeps exactly one menu inside the
        // frame.
        container.removeAllViews();
        // Inflating with a null parent, which lint would flag, means the root's layout parameters
        // are dropped, and addView gives the view default FrameLayout parameters.
        View v = LayoutInflater.from(
                getActivity()).inflate(R.layout.tesoreria_fragment, null);
        bindViews(v);
        container.addView(v);

        prefs = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

        // Both 0, which onCreateView writes, and -1, returned when no index is saved, leave only
        // the menu. A value above 0 that no branch lists also returns without replacing anything.
        // Example: after SolicitarSaldoFragment has stored 9, a rotation recreates
        // SolicitarSaldoFragment in R.id.containerV.
        if(prefs.getInt("CnfCh_IndexSelectedTes", -1) > 0) {
            Fragment newFragment = null;

            if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 15) {
                newFragment = new DepositTypeFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 1) {
                newFragment = new TesoreriaTypeFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 2) {
                newFragment = new TesoreriaVentasTipoFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 3) {
                newFragment = new SolicitarSaldoProductoFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 4) {
                newFragment = new AgregarVentaFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 5) {
                newFragment = new DepositPaymentMethodFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 6) {
                newFragment = new DepositReportFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 7) {
                newFragment = new DepositQueryFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 8) {
                newFragment = new ConsultaDepositosFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 9) {
                newFragment = new SolicitarSaldoFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 10) {
                newFragment = new ConsultaTesoreriaFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 11) {
                newFragment = new ListaComprasFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 12) {
                newFragment = new VenderSaldoFragment();
            } else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 13) {
                newFragment = new TesoreriaInfoFragment();
            }  else if(
                    prefs.getInt("CnfCh_IndexSelectedTes", -1) == 14) {
                // Index 14 commits its own transaction and returns, with the same effect as the
                // shared commit below.
                newFragment = new ListaVentasFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerV, newFragment).commit();
                return;
            } else {
                return;
            }


            // The new fragment replaces whatever R.id.containerV holds; commit schedules the
            // transaction rather than running it at once.
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.containerV, newFragment).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent container no view is created, and none of the preference reset below
        // runs.
        if (container == null) {
            return null;
        }

        // The fragment object survives activity recreation, so its fields, including the frame,
        // carry over.
        setRetainInstance(true);

        prefs = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor authPrefsEditor = prefs.edit();
        // Opening the menu resets the sub-screen index to 0, so a later configuration change shows
        // only the menu until a sub-screen stores its own index.
        authPrefsEditor.putInt("CnfCh_IndexSelectedTes", 0);
        // These are the same keys setupMenu clears except CnfCh_TesVent_*; setupMenu, reached
        // through bindViews below, removes those too.
        authPrefsEditor.remove("CnfCh_TesConsDepo_Fecha");
        authPrefsEditor.remove("CnfCh_TesConsDepo_Contraparte");
        authPrefsEditor.remove("CnfCh_TesConsDepo_TipoDepo");
        authPrefsEditor.remove("CnfCh_TesConsDepo_Estado");

        authPrefsEditor.remove("CnfCh_TesConsComp_Fecha");
        authPrefsEditor.remove("CnfCh_TesConsComp_Contraparte");
        authPrefsEditor.remove("CnfCh_TesConsComp_Estado");

        authPrefsEditor.remove("CnfCh_TesConsVent_Fecha");
        authPrefsEditor.remove("CnfCh_TesConsVent_Contraparte");
        authPrefsEditor.remove("CnfCh_TesConsVent_Estado");

        authPrefsEditor.remove("CnfCh_TesCompr_Monto");
        authPrefsEditor.remove("CnfCh_TesCompr_Obs");

        authPrefsEditor.remove("CnfCh_Depo_Obs");
        authPrefsEditor.remove("CnfCh_Depo_Monto");
        authPrefsEditor.remove("CnfCh_Depo_Total");
        authPrefsEditor.remove("CnfCh_Depo_NroOpe");
        authPrefsEditor.remove("CnfCh_Depo_Sucu");
        authPrefsEditor.remove("CnfCh_Depo_Banco");
        authPrefsEditor.remove("CnfCh_Depo_NroSobre");
        authPrefsEditor.remove("CnfCh_Depo_CuentaBanc");
        authPrefsEditor.remove("CnfCh_Depo_TarjetaBanc");
        authPrefsEditor.remove("CnfCh_Depo_Cuenta");
        authPrefsEditor.remove("CnfCh_Depo_Fecha");
        authPrefsEditor.remove("CnfCh_Depo_UnPeso");
        authPrefsEditor.remove("CnfCh_Depo_DosPeso");
        authPrefsEditor.remove("CnfCh_Depo_CincoPeso");
        authPrefsEditor.remove("CnfCh_Depo_DiezPeso");
        authPrefsEditor.remove("CnfCh_Depo_VeintePeso");
        authPrefsEditor.remove("CnfCh_Depo_CincuentaPeso");
        authPrefsEditor.remove("CnfCh_Depo_CienPeso");


        authPrefsEditor.commit();

        // The returned view is this frame rather than the inflated layout, so
        // onConfigurationChanged can swap the layout inside it without replacing the fragment's
        // view.
        this.container = new FrameLayout(getActivity());
        LayoutInflater inf = LayoutInflater.from(getActivity());
        this.container.removeAllViews();
        // Here container is the method parameter, used only for layout parameters since
        // attachToRoot is false; the view is then added to the frame held by the field.
        View v = inf.inflate(R.layout.tesoreria_fragment, container, false);
        bindViews(v);
        this.container.addView(v);

        return this.container;

    }
}
