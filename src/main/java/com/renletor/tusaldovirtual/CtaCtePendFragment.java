/*
 * Runs the statement query form and hands its result to the list screen. onCreateView hides the
 * product row, fills the account spinner for the DIST role with "Todas" plus the user's accounts,
 * and restores the last date and account. Aceptar starts CtaCtePendSearchTask, whose onPostExecute
 * calls storeCtaCteSearchResult to serialise the records and show CtaCteListFragment.
 * onConfigurationChanged saves the on-screen date and account under CnfCh_ keys, which
 * onCreateView applies after the Consulta_ keys written by the task, so they take precedence.
 * prefs must be set by onCreateView before onConfigurationChanged or findAccountIndex run.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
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
import java.util.Map;

public final class CtaCtePendFragment extends Fragment {

    /**
     * Selector de producto.
     */
    Spinner productSpinner;

    /**
     * Selector de contraparte.
     */
    Spinner accountSpinner;

    /**
     * Botón Aceptar.
     */
    Button acceptButton;

    /**
     * Botón Cancelar.
     */
    Button cancelButton;

    /**
     * Botón Limpiar.
     */
    Button clearButton;

    /**
     * Fila de contraparte.
     */
    TableRow accountRow;

    /**
     * Fila de productos.
     */
    TableRow productRow;

    /**
     * Selector de fecha
     */
    DatePicker datePicker;

    /**
     * Barra de espera.
     */
    ProgressDialog progressDialog;

    /**
     * Preferencias compartidas.
     */
    SharedPreferences sharedPrefs;

    /**
     * Preferencias compartidas.
     */
    SharedPreferences prefs;

    /**
     * Panel.
     */
    LinearLayout panel;

    /**
     * Resultado obtenido.
     */
    Object result;

    /**
     * Meses del año.
     */
    String[] months = { "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul",
            "Ago", "Sep", "Oct", "Nov", "Dic" };

    /**
     * Vista
     */
    View rootView;

    /**
     * Constructor por defecto
     */
    public CtaCtePendFragment() {

    }

    /**
     * Responde al cambio de orientación
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // sharedPrefs and prefs open the same preferences file; sharedPrefs is the one written to.
        sharedPrefs = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();

        // The value stays 0 for non-DIST roles, for a null spinner and for the "Todas" entry.
        Integer contraparte = 0;

        // Obtiene la contraparte
        if (prefs.getString("Auth_Rol", "") != null) {
            if (prefs.getString("Auth_Rol", "").equals("DIST") && accountSpinner != null) {
                String cuentaSeleccionada = accountSpinner.getSelectedItem()
                        .toString();
                // Entries are "code-rest" strings from Cuentas_Usuario, so "1045-X" yields 1045. A
                // first part that is not a number makes Integer.valueOf throw.
                String[] splitCuentas = cuentaSeleccionada.split("-");
                if (splitCuentas[0] != null && !splitCuentas[0].equals("Todas")) {
                    contraparte = Integer.valueOf(splitCuentas[0]);
                }
            }
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Month text is one-based and Calendar zero-based: "03" parses to 3 and becomes 2. A date
        // with an empty field, which the form allows until Aceptar, is not saved.
        if (datePicker.yearDisplay.length() > 0 && datePicker.monthDisplay.length() > 0
                && datePicker.dayDisplay.length() > 0) {
            // padWithZero does not change the parsed value: "3" becomes "03" and parses back to 3.
            calendar.set(Integer
                    .valueOf(datePicker.yearDisplay.getText().toString()),
                    Integer.valueOf(padWithZero(datePicker.monthDisplay.getText()
                            .toString())) - 1,
                    Integer.valueOf(datePicker.dayDisplay.getText().toString()));

            // The date is saved as year-month-day with a two-digit month and day, the form
            // onCreateView splits on "-" to refill the fields.
            editor.putString("CnfCh_ConsCtaCtePend_Fecha",
                    dateFormat.format(calendar.getTime()));
        }
        // The counterparty is written even when it is 0. onCreateView passes "0" to
        // findAccountIndex, which selects position 0 unless an account code is "0".
        editor.putString("CnfCh_ConsCtaCtePend_Contraparte",
                contraparte.toString());

        editor.commit();

        // The spinners are cleared after their state is saved. The null check on accountSpinner
        // above then skips reading the account until onCreateView assigns it again.
        productSpinner = null;
        accountSpinner = null;

    }

    /**
     * Almacena el resultado de la consulta y va a la pantalla de resultados.
     *
     * @param result
     *            Resultado de la consulta
     */
    void storeCtaCteSearchResult(Object result) {

        // result must be the ArrayList of maps returned by getAccountStatement, as the cast below
        // requires. Each map with no codigoRta entry becomes one stored record.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE).edit();

        String resultString = "";

        for (Map<String, Object> registro : (ArrayList<Map<String, Object>>) result)
        {
            if (registro.get("codigoRta") == null)
            {
                resultString = resultString +
                        registro.get("fecha").toString() + "\ufffd" +
                        ((registro.get("datos") != null) ? registro.get("datos").toString() : "-") + "\ufffd" +
                        ((registro.get("debitos") != null) ? registro.get("debitos").toString() : "-") + "\ufffd" +
                        ((registro.get("creditos") != null) ? registro.get("creditos").toString() : "-") + "\ufffd" +
                        registro.get("saldo").toString() + "\ufffd" +
                        ((registro.get("observaciones") != null) ? registro.get("observaciones").toString() : "-") + "\ufffd" +
                        ((registro.get("parte") != null) ? registro.get("parte").toString() : "-") + "\ufffd" +
                        ((registro.get("contraparte") != null) ? registro.get("contraparte").toString() : "-") + ";;";
            }
        }

        // If every map carries codigoRta, the stored string is empty and the list shows no rows
        // with zero totals.
        editor.putString("Consulta_Ctacte", resultString);
        // Passing null removes the key, so CtaCteListFragment reads "" and shows the balance
        // total, and its Volver button returns to this form.
        editor.putString("Origen_Consulta_CtaCte", null);
        editor.commit();

        // Va a la pantalla de resultados
        CtaCteListFragment detail = new CtaCteListFragment();

        // The preferences are committed before the transaction so that the new list reads this
        // result in its onCreateView.
        getFragmentManager().beginTransaction()
                .replace(R.id.containerV, detail).commit();
    }

    /**
     * Padea de 0.
     */
    static String padWithZero(String string) {
        // Integer.valueOf throws NumberFormatException for text that is not a whole number. Text
        // that is already padded gets another zero, so "07" gives "007", which still parses to 7.
        if (Integer.valueOf(string) < 10)
            return "0" + string;
        else
            return string;
    }

    /**
     * Busca el índx de la cuenta por su código
     *
     * @param accountCode
     *            Código de la cuenta
     * @return Index
     */
    private int findAccountIndex(String accountCode) {

        // Returns the spinner position of the account whose code (the text before the first "-")
        // equals accountCode, as i + 1 because onCreateView puts "Todas" at position 0. With
        // Cuentas_Usuario "10-A;;20-B", code "20" gives 2; an unknown code gives 0, the "Todas"
        // entry.
        String[] splitCuentasCompleto = prefs.getString(
                "Cuentas_Usuario", "").split(";;");

        for (int i = 0; i < splitCuentasCompleto.length; i++) {
            String[] splitCuentasItem = splitCuentasCompleto[i].split("-");

            if (splitCuentasItem[0].toString().equals(accountCode))
                return i + 1;
        }

        return 0;
    }

    /**
     * Método para crear la vista
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.consulta_ctacte_fragment, container, false);

        productSpinner = (Spinner) rootView.findViewById(R.id.cmbProducto);
        acceptButton = (Button) rootView.findViewById(R.id.btnAceptar);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancelar);
        clearButton = (Button) rootView.findViewById(R.id.btnLimpiar);
        datePicker = (DatePicker) rootView.findViewById(R.id.datePicker1);
        accountRow = (TableRow) rootView.findViewById(R.id.troCuenta);
        accountSpinner = (Spinner) rootView.findViewById(R.id.cmbCuenta);
        productRow = (TableRow) rootView.findViewById(R.id.rowProducto);
        panel = (LinearLayout) rootView.findViewById(R.id.panConsult);

        prefs = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE);

        // The product list is fixed, but the spinner and its row are hidden below, and
        // CtaCtePendSearchTask always sends product 0.
        String productos = "Pesos;;Virtual;;SUBE;;SUBE-E y COBROS";
        String[] splitProductosCompleto = productos.split(";;");

        ArrayAdapter<String> productList = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_dropdown_item_1line,
                new ArrayList<String>(Arrays.asList(splitProductosCompleto)));

        productList
                .setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        productSpinner.setAdapter(productList);

        productSpinner.setVisibility(View.GONE);

        productRow.setVisibility(View.GONE);

        // The account row and spinner are filled only for the DIST role, and CtaCtePendSearchTask
        // reads the spinner only for that role.
        if (prefs.getString("Auth_Rol", "") != null) {
            if (prefs.getString("Auth_Rol", "").equals("DIST")) {
                accountRow.setVisibility(View.VISIBLE);

                // Prepending "Todas" shifts every account down one position, which
                // findAccountIndex accounts for.
                String cuentas = "Todas;;"
                        + prefs.getString("Cuentas_Usuario", "");

                String[] splitCuentasCompleto = cuentas.split(";;");

                ArrayAdapter<String> accountList = new ArrayAdapter<String>(
                        getActivity(),
                        android.R.layout.simple_dropdown_item_1line,
                        new ArrayList<String>(Arrays
                                .asList(splitCuentasCompleto)));

                accountList
                        .setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

                accountSpinner.setAdapter(accountList);

                if (prefs.getString(
                        "Consulta_CtaCtePend_Contraparte", "") != null
                        && !prefs.getString(
                        "Consulta_CtaCtePend_Contraparte",
                        "").equals(""))
                    accountSpinner.setSelection(findAccountIndex(prefs
                            .getString(
                                    "Consulta_CtaCtePend_Contraparte",
                                    "")));

                // This is applied after the Consulta_ value, so a counterparty saved by
                // onConfigurationChanged wins.
                if (prefs.getString(
                        "CnfCh_ConsCtaCtePend_Contraparte", "") != null
                        && !prefs.getString(
                        "CnfCh_ConsCtaCtePend_Contraparte",
                        "").equals(""))
                    accountSpinner.setSelection(findAccountIndex(prefs
                            .getString(
                                    "CnfCh_ConsCtaCtePend_Contraparte",
                                    "")));
            }
        }

        // The date of the last submitted query is split on "-" into year, month and day. A value
        // with fewer than three parts makes the indexing throw.
        if (prefs.getString("Consulta_CtaCtePend_Fecha", "") != null
                && !prefs.getString("Consulta_CtaCtePend_Fecha", "")
                .equals("")) {
            String fecha = prefs.getString("Consulta_CtaCtePend_Fecha", "");

            String[] splitFecha;

            String splitter = "-";

            splitFecha = fecha.split(splitter);

            datePicker.yearDisplay.setText(splitFecha[0]);
            datePicker.monthDisplay.setText(splitFecha[1]);
            datePicker.dayDisplay.setText(splitFecha[2]);
        }

        // The date saved by onConfigurationChanged is applied second and overrides the one above.
        if (prefs.getString("CnfCh_ConsCtaCtePend_Fecha", "") != null
                && !prefs
                .getString("CnfCh_ConsCtaCtePend_Fecha", "")
                .equals("")) {
            String fecha = prefs.getString("CnfCh_ConsCtaCtePend_Fecha", "");

            String[] splitFecha;

            String splitter = "-";

            splitFecha = fecha.split(splitter);

            datePicker.yearDisplay.setText(splitFecha[0]);
            datePicker.monthDisplay.setText(splitFecha[1]);
            datePicker.dayDisplay.setText(splitFecha[2]);
        }

        // Agrega los listener
        acceptButton.setOnClickListener(new CtaCtePendAcceptListener(this));

        cancelButton.setOnClickListener(new CtaCtePendCancelListener(this));

        clearButton.setOnClickListener(new CtaCtePendClearListener(this));

        sharedPrefs = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();

        // Writes 7 under CnfCh_IndexSelectedCon, the key the other shown screens set to 5 and 6.
        editor.putInt("CnfCh_IndexSelectedCon", 7);

        editor.commit();

        return rootView;
    }
}
