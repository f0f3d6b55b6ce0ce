/*
 * Fetches the user's bank accounts off the main thread and hands them to the deposit report form.
 * doInBackground reads the stored credentials, calls the web service and leaves the reply in the
 * fragment's cuentasResponse field. onPostExecute, on the main thread, dismisses the fragment's
 * progress dialog, so that dialog must exist before the task runs. It then reports an error or
 * passes the list to DepositReportFragment.showBankAccounts.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.util.ArrayList;

final class LoadBankAccountsTask extends AsyncTask
{
  final DepositReportFragment fragment;

  LoadBankAccountsTask(DepositReportFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Missing stored entries fall back to empty strings and zero, and are sent as they are.
    SharedPreferences prefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    this.fragment.cuentasResponse = SstWebServiceClient.getBankAccounts(prefs.getString("Auth_Usuario", ""), prefs.getString("Auth_Clave", ""), prefs.getInt("Auth_Cuenta", 0), prefs.getInt("Auth_Cliente", 0));
    // The result travels through the fragment field; this return value only marks completion.
    return Integer.valueOf(1);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.fragment.progressDialog.dismiss();
    // A null or String reply counts as a failed call and is shown as a toast, leaving the form
    // unchanged.
    if ((this.fragment.cuentasResponse == null) || ((this.fragment.cuentasResponse instanceof String))) {
      Toast.makeText(this.fragment.getActivity().getApplicationContext(), "Se ha producido un error al consultar las cuentas bancarias. Por favor, intente nuevamente.", Toast.LENGTH_LONG).show();
      return;
    }
    ArrayList accounts = (ArrayList)this.fragment.cuentasResponse;
    // A list with no accounts is reported in a dialog rather than shown.
    if ((accounts == null) || (accounts.size() <= 0))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
      builder.setMessage("Se ha producido un error al consultar las cuentas bancarias.").setTitle("Error");
      builder.setNegativeButton(R.string.ok, new BankAccountsErrorListener(this));
      builder.create().show();
      return;
    }
    DepositReportFragment.showBankAccounts(this.fragment, accounts);
    super.onPostExecute(result);
  }
}
