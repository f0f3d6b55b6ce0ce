/*
 * Runs the deposit query for the form. doInBackground reads the credentials and the filters from
 * the owner's widgets, records those filters as the last query, calls
 * SstWebServiceClient.getDeposits and leaves the answer in owner.queryResult. onPostExecute
 * dismisses the progress dialog opened by DepositQueryClickListener and then shows the results or
 * an error alert. The date fields must hold numbers, or Integer.valueOf throws.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DepositQueryTask extends AsyncTask {
    final DepositQueryFragment owner;

    DepositQueryTask(final DepositQueryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        SharedPreferences preferences = this.owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String username = preferences.getString("Auth_Usuario", "");
        Integer accountId = preferences.getInt("Auth_Cuenta", 0);
        Integer clientId = preferences.getInt("Auth_Cliente", 0);
        String password = preferences.getString("Auth_Clave", "");
        String statusFilter;
        // "Todas" means no status filter; otherwise the first character of the label is sent,
        // matching what onConfigurationChanged saves.
        if (this.owner.statusSpinner.getSelectedItem().equals("Todas")) {
            statusFilter = null;
        } else {
            statusFilter = this.owner.statusSpinner.getSelectedItem().toString().substring(0, 1);
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The month text minus one fits Calendar's zero-based months. The same formatted
        // "yyyy-MM-dd" date goes into the preferences and into the request.
        calendar.set(Integer.valueOf(this.owner.datePicker.yearDisplay.getText().toString()), 
                     Integer.valueOf(DepositQueryFragment.padTwoDigits(this.owner.datePicker.monthDisplay.getText().toString())) - 1,
                     Integer.valueOf(this.owner.datePicker.dayDisplay.getText().toString()));
        String depositType = null;
        if (this.owner.typeRadioGroup.getCheckedRadioButtonId() == R.id.rdbDepo) {
            depositType = "D";
        } else if (this.owner.typeRadioGroup.getCheckedRadioButtonId() == R.id.rdbEfvo) {
            depositType = "E";
        }
        String accountNumber = null;
        if (preferences.getString("Auth_Rol", "") != null && preferences.getString("Auth_Rol", "").equals("DIST") 
                && this.owner.counterpartSpinner.getSelectedItem() != null 
                && !this.owner.counterpartSpinner.getSelectedItem().toString().equals("Todos")) {
            accountNumber = this.owner.counterpartSpinner.getSelectedItem().toString().split("-")[0];
        }
        // putString with null removes the key, so a query without a filter clears the previous one
        // and onCreateView keeps that widget's default. The filters are saved before the request
        // and are restored even when it fails.
        SharedPreferences.Editor editor = this.owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
        editor.putString("Consulta_Deposito_Tesoreria_Estado", statusFilter);
        editor.putString("Consulta_Deposito_Tesoreria_Cuenta", accountNumber);
        editor.putString("Consulta_Deposito_Tesoreria_Fecha", formatter.format(calendar.getTime()));
        editor.putString("Consulta_Deposito_Tesoreria_TipoDepo", depositType);
        editor.commit();
        // Account comes before client in this call, the reverse of getAccounts. accountNumber is
        // the separate counterpart filter.
        this.owner.queryResult = SstWebServiceClient.getDeposits(username, password, accountId, clientId, 
                formatter.format(calendar.getTime()), statusFilter, accountNumber, depositType);
        return 1;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // Dismissed before branching, so the dialog closes on both success and failure.
        this.owner.progressDialog.dismiss();
        // Any non-null result goes to showDeposits, which casts it to a list of maps.
        if (this.owner.queryResult != null) {
            DepositQueryFragment.showDeposits(this.owner, this.owner.queryResult);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.owner.getActivity());
            dialogBuilder.setMessage("Se ha producido un error de comunicaci\uFFFDn.").setTitle("Error");
            dialogBuilder.setNegativeButton(R.string.ok, new ErrorDialogClickListener(this));
            dialogBuilder.create().show();
        }
        super.onPostExecute(result);
    }
}
