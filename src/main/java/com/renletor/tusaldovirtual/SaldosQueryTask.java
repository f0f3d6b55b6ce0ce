/*
 * Fetches balances off the UI thread with the credentials stored in preferences, and leaves the
 * result in the fragment's resultado field for onPostExecute. After dismissing the fragment's
 * progress dialog it picks one of three outcomes. A non-empty list updates the fragment, an empty
 * list shows an alert, and a null or String result shows a toast asking the user to try again.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.util.ArrayList;

final class SaldosQueryTask extends AsyncTask
{

  final ConsultaSaldosFragment fragment;

  SaldosQueryTask(ConsultaSaldosFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  protected final Object doInBackground(Object[] params)
  {
    SharedPreferences sharedPrefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

    String usuario = sharedPrefs.getString("Auth_Usuario", "");
    String clave = sharedPrefs.getString("Auth_Clave", "");
    Integer cliente = Integer.valueOf(sharedPrefs.getInt("Auth_Cliente", 0));
    Integer cuenta = Integer.valueOf(sharedPrefs.getInt("Auth_Cuenta", 0));

    this.fragment.resultado = SstWebServiceClient.getBalance(usuario, clave, cliente, cuenta);

    return Integer.valueOf(1);
  }

  protected final void onPostExecute(Object result)
  {
    this.fragment.progressDialog.dismiss();

    // A String result is treated as a failure, just like null, so only a list gets past this
    // check.
    if ((this.fragment.resultado != null) && (!(this.fragment.resultado instanceof String)))
    {
      ArrayList balances = (ArrayList)this.fragment.resultado;

      // An empty list is not passed on to actualizarSaldos; it gets the alert below instead.
      if ((balances != null) && (balances.size() > 0))
      {
        ConsultaSaldosFragment.actualizarSaldos(this.fragment, balances);
        super.onPostExecute(result);
      }
      else
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");
        builder.setNegativeButton(R.string.ok, new SaldosErrorDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
      }
    }
    else
    {
		Toast toast = Toast.makeText(this.fragment.getActivity().getApplicationContext(), "Se ha producido un error al consultar el saldo. Por favor, intente nuevamente.", Toast.LENGTH_LONG);

		toast.show();
    }
  }
}
