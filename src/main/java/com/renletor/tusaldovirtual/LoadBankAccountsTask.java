package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.util.ArrayList;

/**
 * Fetches bank accounts off the UI thread, then lists them in the fragment or reports the failure.
 */
final class LoadBankAccountsTask extends AsyncTask
{
  final DepositReportFragment fragment;

  LoadBankAccountsTask(DepositReportFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    SharedPreferences localSharedPreferences = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", 0);
    // The result is passed back through a fragment field rather than the return value. Missing
    // credentials fall back to empty strings and 0.
    this.fragment.cuentasResponse = SstWebServiceClient.getBankAccounts(localSharedPreferences.getString("Auth_Usuario", ""), localSharedPreferences.getString("Auth_Clave", ""), localSharedPreferences.getInt("Auth_Cuenta", 0), localSharedPreferences.getInt("Auth_Cliente", 0));
    return Integer.valueOf(1);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    this.fragment.progressDialog.dismiss();
    // Null or a String response counts as a failed call and gets a toast. An empty list gets an
    // alert instead.
    if ((this.fragment.cuentasResponse == null) || ((this.fragment.cuentasResponse instanceof String))) {
      Toast.makeText(this.fragment.getActivity().getApplicationContext(), "Se ha producido un error al consultar las cuentas bancarias. Por favor, intente nuevamente.", Toast.LENGTH_LONG).show();
      return;
    }
    ArrayList localArrayList = (ArrayList)this.fragment.cuentasResponse;
    if ((localArrayList == null) || (localArrayList.size() <= 0))
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fragment.getActivity());
      localBuilder.setMessage("Se ha producido un error al consultar las cuentas bancarias.").setTitle("Error");
      localBuilder.setNegativeButton(R.string.ok, new BankAccountsErrorListener(this));
      localBuilder.create().show();
      return;
    }
    DepositReportFragment.showBankAccounts(this.fragment, localArrayList);
    super.onPostExecute(paramObject);
  }
}
