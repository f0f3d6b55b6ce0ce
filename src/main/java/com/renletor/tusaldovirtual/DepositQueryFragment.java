/*
 * Builds the deposit query form and keeps its filters in the "AUTHENTICATION_FILE_NAME"
 * preferences. onCreateView fills the widgets first from the last query's
 * Consulta_Deposito_Tesoreria_* keys, written by DepositQueryTask, and then from the
 * CnfCh_TesConsDepo_* keys, written by onConfigurationChanged, so values saved on a configuration
 * change win. The click listeners and DepositQueryTask reach into the package-private widget
 * fields directly. showDeposits turns the task's result into one string for
 * ConsultaDepositosFragment. The counterpart account row and spinner are shown only when the
 * stored role is "DIST".
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

public final class DepositQueryFragment extends Fragment {
    /**
     * Opened in onCreateView; findAccountIndex and onConfigurationChanged rely on it having been
     * set there.
     */
    SharedPreferences preferences;
    /**
     * Set to null by onConfigurationChanged and assigned again by the next onCreateView.
     */
    Spinner statusSpinner;
    Button acceptButton;
    Spinner counterpartSpinner;
    Button cancelButton;
    Button clearButton;
    DatePicker datePicker;
    RadioGroup typeRadioGroup;
    TableRow accountRow;
    LinearLayout filterPanel;
    SharedPreferences savedPreferences;
    /**
     * Written by DepositQueryTask on its background thread and read in its onPostExecute; null
     * there is treated as a communication failure.
     */
    Object queryResult;
    /**
     * Opened by DepositQueryClickListener just before DepositQueryTask starts, and dismissed by
     * that task on both outcomes.
     */
    ProgressDialog progressDialog;
    View rootView;
    String[] monthNames = new String[]{"Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};

    // Spinner position of the account; position 0 holds "Todos".
    private int findAccountIndex(final String selectedAccount) {
        String[] accountParts = this.preferences.getString("Cuentas_Usuario", "").split(";;");
        int index = 0;
        while (index < accountParts.length) {
            String[] accountFields = accountParts[index].split("-");
            if (accountFields[0].toString().equals(selectedAccount)) {
                return index + 1;
            }
            ++index;
        }
        return 0;
    }

    // Stores the deposits as ";;"-separated records and opens the results screen.
    @SuppressWarnings("unchecked")
    static void showDeposits(DepositQueryFragment fragment, Object result) {
        // Uses the activity's preferences, so the fragment must still be attached when
        // DepositQueryTask's onPostExecute calls this.
        SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
        String depositString = "";
        // A non-null result that is not an ArrayList makes this cast throw.
        ArrayList<Map> deposits = (ArrayList<Map>) result;
        for (Map deposit : deposits) {
            // Entries carrying "codigoRta" are skipped, so a result holding only such entries
            // stores an empty string.
            if (deposit.get("codigoRta") == null) {
                // Each deposit becomes sixteen fields joined by a fixed separator character, with
                // ";;" closing the record. Nullable fields are written as "-". Fields read without
                // a null check must be present, or toString throws.
                depositString = depositString + deposit.get("numeroOperacion").toString() + "\uFFFD" 
                        + (deposit.get("fecha") != null ? deposit.get("fecha").toString() : "-") + "\uFFFD" 
                        + (deposit.get("parte") != null ? deposit.get("parte").toString() : "-") + "\uFFFD" 
                        + (deposit.get("contraparte") != null ? deposit.get("contraparte").toString() : "-") + "\uFFFD" 
                        + deposit.get("monto").toString() + "\uFFFD" 
                        + (deposit.get("descripcionEstado") != null ? deposit.get("descripcionEstado").toString() : "-") + "\uFFFD" 
                        + deposit.get("monto").toString() + "\uFFFD" 
                        + deposit.get("tipoOperacion").toString() + "\uFFFD" 
                        + deposit.get("formaLiquidacion").toString() + "\uFFFD" 
                        + deposit.get("datos").toString() + "\uFFFD" 
                        + deposit.get("transaccionId").toString() + "\uFFFD" 
                        + (deposit.get("formaPago") != null ? deposit.get("formaPago").toString() : "-") + "\uFFFD" 
                        + (deposit.get("puedeModificar") != null ? deposit.get("puedeModificar").toString() : "-") + "\uFFFD" 
                        + (deposit.get("puedeBorrar") != null ? deposit.get("puedeBorrar").toString() : "-") + "\uFFFD" 
                        + (deposit.get("puedeAnular") != null ? deposit.get("puedeAnular").toString() : "-") + "\uFFFD" 
                        + (deposit.get("puedeConfirmar") != null ? deposit.get("puedeConfirmar").toString() : "-") + ";;";
            }
        }
        editor.putString("Consulta_Depositos", depositString);
        // commit stores the string synchronously, before the results fragment is created below.
        editor.commit();
        ConsultaDepositosFragment depositsFragment = new ConsultaDepositosFragment();
        FragmentManager manager = fragment.getFragmentManager();
        // The results replace the content of R.id.containerV, and no back-stack entry is added.
        manager.beginTransaction().replace(R.id.containerV, depositsFragment).commit();
    }

    /**
     * Prefixes a zero to values below ten: "3" gives "03" and "12" stays "12". Empty or
     * non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    static String padTwoDigits(final String input) {
        if (Integer.valueOf(input) < 10) {
            return "0" + input;
        }
        return input;
    }

    /**
     * Saves the current filters under the CnfCh_TesConsDepo_* keys so that the next onCreateView
     * restores them. It derives type, account and status exactly as DepositQueryTask does, then
     * clears both spinner fields and checks the all-types button.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.savedPreferences = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.savedPreferences.edit();
        Calendar calendar = Calendar.getInstance();
        // Uses the same "yyyy-MM-dd" layout that onCreateView later splits on "-" into year, month
        // and day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // With the day, month or year empty the calendar keeps today's date, which is saved instead.
        if (!this.datePicker.yearDisplay.getText().toString().equals("") && !this.datePicker.monthDisplay.getText().toString().equals("") && !this.datePicker.dayDisplay.getText().toString().equals("")) {
            // Calendar's month is zero-based, hence the minus one: month text "3" is set as 2, and
            // formatting writes "03" back.
            calendar.set(Integer.valueOf(this.datePicker.yearDisplay.getText().toString()), Integer.valueOf(padTwoDigits(this.datePicker.monthDisplay.getText().toString())) - 1, Integer.valueOf(this.datePicker.dayDisplay.getText().toString()));
        }
        String depositType = null;
        // With neither button checked the type stays null; putString with null removes the key, so
        // onCreateView then leaves the radio group unchanged.
        if (this.typeRadioGroup.getCheckedRadioButtonId() == R.id.rdbDepo) {
            depositType = "D";
        } else if (this.typeRadioGroup.getCheckedRadioButtonId() == R.id.rdbEfvo) {
            depositType = "E";
        }
        String accountId = null;
        if (this.preferences.getString("Auth_Rol", "") != null && this.preferences.getString("Auth_Rol", "").equals("DIST") && this.counterpartSpinner != null && this.counterpartSpinner.getSelectedItem() != null && !this.counterpartSpinner.getSelectedItem().toString().equals("Todos")) {
            accountId = this.counterpartSpinner.getSelectedItem().toString().split("-")[0];
        }
        String statusFilter = null;
        // A spinner released by an earlier configuration change (the form was left with Back)
        // saves no status.
        if (this.statusSpinner != null && !this.statusSpinner.getSelectedItem().equals("Todas")) {
            // Stores the first character of the selected label; onCreateView maps "P", "C" and "A"
            // back to positions 2, 1 and 3, and anything else to 0.
            statusFilter = this.statusSpinner.getSelectedItem().toString().substring(0, 1);
        }
        editor.putString("CnfCh_TesConsDepo_Fecha", formatter.format(calendar.getTime()));
        editor.putString("CnfCh_TesConsDepo_Contraparte", accountId != null ? accountId.toString() : null);
        editor.putString("CnfCh_TesConsDepo_TipoDepo", depositType);
        editor.putString("CnfCh_TesConsDepo_Estado", statusFilter);
        // Written before the spinner fields are set to null below.
        editor.commit();
        this.counterpartSpinner = null;
        this.statusSpinner = null;
        this.typeRadioGroup.check(R.id.rdbTodos);
    }

    /**
     * Inflates the form, restores saved filters and wires the three buttons. Each restore pair
     * reads the last-query key first and the CnfCh_ key second, so the later setSelection or check
     * overrides the earlier one.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.consulta_depositos_fragment, container, false);
        statusSpinner = (Spinner) this.rootView.findViewById(R.id.cmbEstado);
        acceptButton = (Button) this.rootView.findViewById(R.id.btnAceptar);
        cancelButton = (Button) this.rootView.findViewById(R.id.btnCancelar);
        clearButton = (Button) this.rootView.findViewById(R.id.btnLimpiar);
        datePicker = (DatePicker) this.rootView.findViewById(R.id.datePicker1);
        counterpartSpinner = (Spinner) this.rootView.findViewById(R.id.cmbContraparte);
        typeRadioGroup = (RadioGroup) this.rootView.findViewById(R.id.rdgGrupo);
        accountRow = (TableRow) this.rootView.findViewById(R.id.troCuenta);
        filterPanel = (LinearLayout) this.rootView.findViewById(R.id.panConsult);
        this.preferences = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        if (this.preferences.getString("Auth_Rol", "") != null && this.preferences.getString("Auth_Rol", "").equals("DIST")) {
            this.accountRow.setVisibility(View.VISIBLE);
            String[] accountEntries = ("Todos" + ";;" + this.preferences.getString("Cuentas_Usuario", "")).split(";;");
            ArrayAdapter<String> adapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_dropdown_item_1line, new ArrayList<String>(Arrays.asList(accountEntries)));
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            this.counterpartSpinner.setAdapter(adapter);
            // The last query's account is applied first and then overridden by one saved on a
            // configuration change.
            if (this.preferences.getString("Consulta_Deposito_Tesoreria_Cuenta", "") != null && !this.preferences.getString("Consulta_Deposito_Tesoreria_Cuenta", "").equals("")) {
                this.counterpartSpinner.setSelection(this.findAccountIndex(this.preferences.getString("Consulta_Deposito_Tesoreria_Cuenta", "")));
            }
            if (this.preferences.getString("CnfCh_TesConsDepo_Contraparte", "") != null && !this.preferences.getString("CnfCh_TesConsDepo_Contraparte", "").equals("")) {
                this.counterpartSpinner.setSelection(this.findAccountIndex(this.preferences.getString("CnfCh_TesConsDepo_Contraparte", "")));
            }
        } else {
            this.accountRow.setVisibility(View.GONE);
        }
        if (this.preferences.getString("Consulta_Deposito_Tesoreria_Fecha", "") != null && !this.preferences.getString("Consulta_Deposito_Tesoreria_Fecha", "").equals("")) {
            // Dates are stored as "yyyy-MM-dd", so the parts arrive as year, month and day; the
            // month keeps its leading zero, such as "03".
            String[] dateParts = this.preferences.getString("Consulta_Deposito_Tesoreria_Fecha", "").split("-");
            this.datePicker.yearDisplay.setText(dateParts[0]);
            this.datePicker.monthDisplay.setText(dateParts[1]);
            this.datePicker.dayDisplay.setText(dateParts[2]);
        }
        if (this.preferences.getString("CnfCh_TesConsDepo_Fecha", "") != null && !this.preferences.getString("CnfCh_TesConsDepo_Fecha", "").equals("")) {
            String[] dateParts = this.preferences.getString("CnfCh_TesConsDepo_Fecha", "").split("-");
            this.datePicker.yearDisplay.setText(dateParts[0]);
            this.datePicker.monthDisplay.setText(dateParts[1]);
            this.datePicker.dayDisplay.setText(dateParts[2]);
        }
        // An empty or missing status key selects the first entry, the same position
        // ClearFiltersClickListener uses.
        if (this.preferences.getString("Consulta_Deposito_Tesoreria_Estado", "") != null && !this.preferences.getString("Consulta_Deposito_Tesoreria_Estado", "").equals("")) {
            if (this.preferences.getString("Consulta_Deposito_Tesoreria_Estado", "").equals("P")) {
                this.statusSpinner.setSelection(2);
            } else if (this.preferences.getString("Consulta_Deposito_Tesoreria_Estado", "").equals("C")) {
                this.statusSpinner.setSelection(1);
            } else if (this.preferences.getString("Consulta_Deposito_Tesoreria_Estado", "").equals("A")) {
                this.statusSpinner.setSelection(3);
            } else {
                this.statusSpinner.setSelection(0);
            }
        } else if (this.preferences.getString("Consulta_Deposito_Tesoreria_Estado", "").equals("")) {
            this.statusSpinner.setSelection(0);
        }
        if (this.preferences.getString("CnfCh_TesConsDepo_Estado", "") != null && !this.preferences.getString("CnfCh_TesConsDepo_Estado", "").equals("")) {
            if (this.preferences.getString("CnfCh_TesConsDepo_Estado", "").equals("P")) {
                this.statusSpinner.setSelection(2);
            } else if (this.preferences.getString("CnfCh_TesConsDepo_Estado", "").equals("C")) {
                this.statusSpinner.setSelection(1);
            } else if (this.preferences.getString("CnfCh_TesConsDepo_Estado", "").equals("A")) {
                this.statusSpinner.setSelection(3);
            } else {
                this.statusSpinner.setSelection(0);
            }
        } else if (this.preferences.getString("CnfCh_TesConsDepo_Estado", "").equals("")) {
            this.statusSpinner.setSelection(0);
        }
        // An empty or unknown type key checks nothing, so the radio group keeps its current state.
        if (this.preferences.getString("Consulta_Deposito_Tesoreria_TipoDepo", "") != null && !this.preferences.getString("Consulta_Deposito_Tesoreria_TipoDepo", "").equals("")) {
            if (this.preferences.getString("Consulta_Deposito_Tesoreria_TipoDepo", "").equals("D")) {
                this.typeRadioGroup.check(R.id.rdbDepo);
            } else if (this.preferences.getString("Consulta_Deposito_Tesoreria_TipoDepo", "").equals("E")) {
                this.typeRadioGroup.check(R.id.rdbEfvo);
            }
        }
        if (this.preferences.getString("CnfCh_TesConsDepo_TipoDepo", "") != null && !this.preferences.getString("CnfCh_TesConsDepo_TipoDepo", "").equals("")) {
            if (this.preferences.getString("CnfCh_TesConsDepo_TipoDepo", "").equals("D")) {
                this.typeRadioGroup.check(R.id.rdbDepo);
            } else if (this.preferences.getString("CnfCh_TesConsDepo_TipoDepo", "").equals("E")) {
                this.typeRadioGroup.check(R.id.rdbEfvo);
            }
        }
        // Each listener keeps this fragment as owner and reads its widget fields directly when
        // clicked.
        this.acceptButton.setOnClickListener(new DepositQueryClickListener(this));
        this.cancelButton.setOnClickListener(new ReturnToTreasuryListener(this));
        this.clearButton.setOnClickListener(new ClearFiltersClickListener(this));
        this.savedPreferences = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.savedPreferences.edit();
        editor.putInt("CnfCh_IndexSelectedTes", 7);
        editor.commit();
        return rootView;
    }
}
