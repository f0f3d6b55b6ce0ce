/*
 * Builds a query form (date, estado, and an account spinner for the DIST role) and fills it from
 * the AUTHENTICATION_FILE_NAME preferences. Two sets of keys feed it. Consulta_Ventas_Tesoreria_*
 * is written by ConsultaTesoreriaTask and applied only when Origen_Consulta_Tesoreria is "c".
 * CnfCh_TesConsComp_* is written by onConfigurationChanged and applied afterwards, so it wins. The
 * button listeners and the task read the view fields directly. onCreateView must run before
 * onConfigurationChanged, which relies on prefs and fechaPicker.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public final class ConsultaTesoreriaFragment extends Fragment
{
    SharedPreferences authPrefs;
    DatePicker fechaPicker;
    Button aceptarButton;
    Button cancelarButton;
    Button limpiarButton;
    TableRow cuentaRow;
    /**
     * onConfigurationChanged nulls both spinners after saving them; onCreateView binds them again.
     */
    Spinner estadoSpinner;
    Spinner cuentaSpinner;
    View rootView;
    LinearLayout panelConsulta;
    /**
     * Set by ConsultaTesoreriaTask in the background to the getInvoices reply and read in
     * onPostExecute, where null is reported as a communication error.
     */
    Object resultado;
    /**
     * Opened by SubmitConsultaClickListener before the task starts and dismissed by the task's
     * onPostExecute.
     */
    ProgressDialog progressDialog;
    SharedPreferences prefs;
    String meses[] = {
            "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct",
            "Nov", "Dic"
    };

    private int findCuentaIndex(String cuenta)
    {
        String cuentas[] = prefs.getString("Cuentas_Usuario_Sin_Plat", "").split(";;");
        for(int i = 0; i < cuentas.length; i++)
            if(cuentas[i].toString().equals(cuenta))
                return i + 1;

        return 0;
    }

    /**
     * Same lookup, but it compares only the text before the first '-', which is the form
     * onConfigurationChanged saves. Stored 12-X;;15-Y with contraparte 15 gives 2.
     */
    private int findContraparteIndex(String contraparte)
    {
        String cuentas[] = prefs.getString("Cuentas_Usuario_Sin_Plat", "").split(";;");
        for(int i = 0; i < cuentas.length; i++)
            if(cuentas[i].split("-")[0].toString().equals(contraparte))
                return i + 1;

        return 0;
    }

    /**
     * Prefixes a zero to values below 10, so "3" becomes "03"; the shown callers parse the result
     * straight back to an int. Empty or non-numeric input throws NumberFormatException from
     * Integer.valueOf.
     */
    static String padTwoDigits(String number)
    {
        if(Integer.valueOf(number).intValue() < 10)
            number = "0" + number;
        return number;
    }

    /**
     * Saves the current date, account and estado under the CnfCh_TesConsComp_* keys for the next
     * onCreateView, then drops the spinner references.
     */
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        authPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor edit = authPrefs.edit();
        Calendar fechaSelCal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The month field is 1-based but Calendar months are 0-based, hence the -1. With the day,
        // month or year empty the calendar keeps today's date, which is saved instead.
        if(!fechaPicker.yearDisplay.getText().toString().equals("") && !fechaPicker.monthDisplay.getText().toString().equals("") && !fechaPicker.dayDisplay.getText().toString().equals(""))
            fechaSelCal.set(Integer.valueOf(fechaPicker.yearDisplay.getText().toString()).intValue(), Integer.valueOf(padTwoDigits(fechaPicker.monthDisplay.getText().toString())).intValue() - 1, Integer.valueOf(fechaPicker.dayDisplay.getText().toString()).intValue());
        String contraparte = null;
        if(prefs.getString("Auth_Rol", "") != null && prefs.getString("Auth_Rol", "").equals("DIST") && cuentaSpinner != null && cuentaSpinner.getSelectedItem() != null && !cuentaSpinner.getSelectedItem().toString().equals("Todos"))
            contraparte = cuentaSpinner.getSelectedItem().toString().split("-")[0];
        String estadoO;
        // Estado is stored as its first letter, and "Todas" becomes null, as does a spinner already
        // released by an earlier configuration change (the form was left with Back).
        if(estadoSpinner == null || estadoSpinner.getSelectedItem().equals("Todas"))
            estadoO = null;
        else
            estadoO = estadoSpinner.getSelectedItem().toString().substring(0, 1);
        // Saved as yyyy-MM-dd, the layout onCreateView splits on '-'.
        edit.putString("CnfCh_TesConsComp_Fecha", df.format(fechaSelCal.getTime()));
        // A null value removes the key, so later getString calls return the "" default and skip
        // restoring it.
        edit.putString("CnfCh_TesConsComp_Contraparte", contraparte != null ? contraparte.toString() : null);
        edit.putString("CnfCh_TesConsComp_Estado", estadoO);
        edit.commit();
        // After this, a later call writes null for both filters.
        cuentaSpinner = null;
        estadoSpinner = null;
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.consulta_pedidos_fragment, container, false);
        estadoSpinner = (Spinner)rootView.findViewById(R.id.cmbEstado);
        aceptarButton = (Button)rootView.findViewById(R.id.btnAceptar);
        cancelarButton = (Button)rootView.findViewById(R.id.btnCancelar);
        limpiarButton = (Button)rootView.findViewById(R.id.btnLimpiar);
        fechaPicker = (DatePicker)rootView.findViewById(R.id.datePicker1);
        cuentaRow = (TableRow)rootView.findViewById(R.id.troCuenta);
        cuentaSpinner = (Spinner)rootView.findViewById(R.id.cmbCuenta);
        panelConsulta = (LinearLayout)rootView.findViewById(R.id.panConsult);
        // Must be set before the lookups below and before onConfigurationChanged uses it.
        prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        if(prefs.getString("Auth_Rol", "") != null && prefs.getString("Auth_Rol", "").equals("DIST"))
        {
            // The cuenta row is shown only for DIST.
            cuentaRow.setVisibility(View.VISIBLE);
            String cuentasTmp[] = ("Todos;;" + prefs.getString("Cuentas_Usuario_Sin_Plat", "")).split(";;");
            ArrayList cuentas = new ArrayList(Arrays.asList(cuentasTmp));
            ArrayAdapter adapterCuentas = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, cuentas);
            adapterCuentas.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            cuentaSpinner.setAdapter(adapterCuentas);
            // The task's saved account is restored only for origin "c"; the rotation value below
            // is applied after it and wins when present.
            if(prefs.getString("Consulta_Ventas_Tesoreria_Cuenta", "") != null && !prefs.getString("Consulta_Ventas_Tesoreria_Cuenta", "").equals("") && prefs.getString("Origen_Consulta_Tesoreria", "") != null && prefs.getString("Origen_Consulta_Tesoreria", "").equals("c"))
                cuentaSpinner.setSelection(findCuentaIndex(prefs.getString("Consulta_Ventas_Tesoreria_Cuenta", "")));
            if(prefs.getString("CnfCh_TesConsComp_Contraparte", "") != null && !prefs.getString("CnfCh_TesConsComp_Contraparte", "").equals(""))
                cuentaSpinner.setSelection(findContraparteIndex(prefs.getString("CnfCh_TesConsComp_Contraparte", "")));
        }
        // Estado letters map to positions: P to 1, C to 0, A to 2, and any other letter to 0;
        // Todas is 3.
        if(prefs.getString("Consulta_Ventas_Tesoreria_Estado", "") != null && !prefs.getString("Consulta_Ventas_Tesoreria_Estado", "").equals("") && prefs.getString("Origen_Consulta_Tesoreria", "") != null && prefs.getString("Origen_Consulta_Tesoreria", "").equals("c"))
        {
            if(prefs.getString("Consulta_Ventas_Tesoreria_Estado", "").equals("P"))
                estadoSpinner.setSelection(1);
            else
            if(prefs.getString("Consulta_Ventas_Tesoreria_Estado", "").equals("C"))
                estadoSpinner.setSelection(0);
            else
            if(prefs.getString("Consulta_Ventas_Tesoreria_Estado", "").equals("A"))
                estadoSpinner.setSelection(2);
            else
                estadoSpinner.setSelection(0);
        } else
        if(prefs.getString("Consulta_Ventas_Tesoreria_Estado", "").equals(""))
            estadoSpinner.setSelection(3);
        // Same mapping for the value saved on rotation; this block runs second, so its result is
        // the one that stays. A rotation always saves the date, so a saved date with no estado
        // means "Todas" (3); with nothing saved, the estado restored above stays.
        if(prefs.getString("CnfCh_TesConsComp_Estado", "") != null && !prefs.getString("CnfCh_TesConsComp_Estado", "").equals(""))
        {
            if(prefs.getString("CnfCh_TesConsComp_Estado", "").equals("P"))
                estadoSpinner.setSelection(1);
            else
            if(prefs.getString("CnfCh_TesConsComp_Estado", "").equals("C"))
                estadoSpinner.setSelection(0);
            else
            if(prefs.getString("CnfCh_TesConsComp_Estado", "").equals("A"))
                estadoSpinner.setSelection(2);
            else
                estadoSpinner.setSelection(0);
        } else
        if(!prefs.getString("CnfCh_TesConsComp_Fecha", "").equals(""))
            estadoSpinner.setSelection(3);
        // Restores the task's saved date. Splitting yyyy-MM-dd gives year, month and day, so the
        // month text keeps its leading zero, e.g. 03.
        if(prefs.getString("Consulta_Ventas_Tesoreria_Fecha", "") != null && !prefs.getString("Consulta_Ventas_Tesoreria_Fecha", "").equals("") && prefs.getString("Origen_Consulta_Tesoreria", "") != null && prefs.getString("Origen_Consulta_Tesoreria", "").equals("c"))
        {
            String fechaTmp[] = prefs.getString("Consulta_Ventas_Tesoreria_Fecha", "").split("-");
            fechaPicker.yearDisplay.setText(fechaTmp[0]);
            fechaPicker.monthDisplay.setText(fechaTmp[1]);
            fechaPicker.dayDisplay.setText(fechaTmp[2]);
        }
        // The rotation date runs last, so when present it sets the final field values.
        if(prefs.getString("CnfCh_TesConsComp_Fecha", "") != null && !prefs.getString("CnfCh_TesConsComp_Fecha", "").equals(""))
        {
            String fechaCut[] = prefs.getString("CnfCh_TesConsComp_Fecha", "").split("-");
            fechaPicker.yearDisplay.setText(fechaCut[0]);
            fechaPicker.monthDisplay.setText(fechaCut[1]);
            fechaPicker.dayDisplay.setText(fechaCut[2]);
        }
        aceptarButton.setOnClickListener(new SubmitConsultaClickListener(this));
        cancelarButton.setOnClickListener(new BackToTesoreriaClickListener(this));
        limpiarButton.setOnClickListener(new ResetFormClickListener(this));
        authPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor edit = authPrefs.edit();
        edit.putInt("CnfCh_IndexSelectedTes", 10);
        edit.commit();
        return rootView;
    }
}
