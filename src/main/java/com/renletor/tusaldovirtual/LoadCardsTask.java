/*
 * Fetches the user's deposit cards in the background for the deposit report form. doInBackground
 * stores the web service reply in the fragment's tarjetasResponse field. onPostExecute dismisses
 * the fragment's progress dialog and then does one of three things: it shows a toast for a null or
 * String reply, a dialog for an empty list, or passes the list to
 * DepositReportFragment.showBankCards.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.util.ArrayList;

final class LoadCardsTask extends AsyncTask
{
  final DepositReportFragment fragment;

  LoadCardsTask(DepositReportFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Credentials come from the same preferences file the other screens use; missing entries are
    // sent as empty strings and zero.
    SharedPreferences prefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    this.fragment.tarjetasResponse = SstWebServiceClient.getDepositCards(prefs.getString("Auth_Usuario", ""), prefs.getString("Auth_Clave", ""), prefs.getInt("Auth_Cuenta", 0), prefs.getInt("Auth_Cliente", 0));
    return Integer.valueOf(1);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.fragment.progressDialog.dismiss();
    // The reply is either a String, taken as a failure, or a list of cards.
    if ((this.fragment.tarjetasResponse == null) || ((this.fragment.tarjetasResponse instanceof String))) {
      Toast.makeText(this.fragment.getActivity().getApplicationContext(), "Se ha producido un error al consultar las tarjetas bancarias. Por favor, intente nuevamente.", Toast.LENGTH_LONG).show();
      return;
    }
    ArrayList cards = (ArrayList)this.fragment.tarjetasResponse;
    // An empty list is not shown; a dialog reports it instead.
    if ((cards == null) || (cards.size() <= 0))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
      builder.setMessage("Se ha producido un error al consultar las tarjetas bancarias.").setTitle("Error");
      builder.setNegativeButton(R.string.ok, new CardsErrorListener(this));
      builder.create().show();
      return;
    }
    DepositReportFragment.showBankCards(this.fragment, cards);
    super.onPostExecute(result);
  }
}
