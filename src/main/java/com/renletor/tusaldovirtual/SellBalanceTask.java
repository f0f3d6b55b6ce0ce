/*
 * Sells balance off the UI thread. doInBackground stores the credentials' preferences in the
 * owner's prefs field and picks a provider code from the owner's dialogGroup radio group. It sends
 * the amount in montoInput and the selected account number to SstWebServiceClient.sellProduct and
 * leaves the answer in pendingObject, the same field AccountListLoadTask uses. onPostExecute
 * dismisses the owner's progress dialog and passes a non-null answer, as a Map, to onVentaResult,
 * or shows an error toast.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.util.Map;

final class SellBalanceTask extends AsyncTask {
    final CuentaListFragment owner;

    private SellBalanceTask(CuentaListFragment fragment) {
        this.owner = fragment;
    }

    /**
     * The byte parameter only selects this overload; its value is never read.
     */
    SellBalanceTask(CuentaListFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        // A detached fragment has no activity, so the owner's stored context opens the preferences
        // instead.
        if (this.owner.getActivity() == null) {
            this.owner.prefs = this.owner.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        } else {
            this.owner.prefs = this.owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        }
        String strUserName = this.owner.prefs.getString("Auth_Usuario", "");
        Integer intAccount = Integer.valueOf(this.owner.prefs.getInt("Auth_Cuenta", 0));
        String strPassword = this.owner.prefs.getString("Auth_Clave", "");
        Integer intClient = Integer.valueOf(this.owner.prefs.getInt("Auth_Cliente", 0));
        Integer provider;
        // The checked radio button chooses one of three fixed provider codes; any other selection,
        // or none, gets the last code.
        if (this.owner.dialogGroup.getCheckedRadioButtonId() == R.id.rdbVirtual) {
            provider = 413;
        } else if (this.owner.dialogGroup.getCheckedRadioButtonId() == R.id.rdbSube) {
            provider = 3297;
        } else {
            provider = 2156;
        }
        // montoInput must hold an integer, or Integer.valueOf throws on the background thread.
        this.owner.pendingObject = SstWebServiceClient.sellProduct
                (strUserName, strPassword, intClient, intAccount, Integer.valueOf(this.owner.montoInput.getText().toString()), provider, "", this.owner.getNumeroCuentaSeleccionada());
        return 1;
    }

    @Override
    protected final void onPostExecute(Object object) {
        this.owner.progressDialog.dismiss();
        if (this.owner.pendingObject != null) {
            this.owner.onVentaResult((Map) this.owner.pendingObject);
        } else {
            Toast.makeText(this.owner.getActivity(), "Se ha producido un error al vender saldo. Por favor, intente nuevamente." , Toast.LENGTH_LONG).show();
        }
    }
}
