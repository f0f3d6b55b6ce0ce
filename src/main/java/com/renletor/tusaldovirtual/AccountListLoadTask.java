/*
 * Loads the account list off the UI thread. doInBackground reads the stored credentials, calls
 * SstWebServiceClient.getAccounts and leaves the raw answer in the owner's pendingObject.
 * onPostExecute then hands it to onCuentasLoaded on the UI thread. The owner's field, not the
 * task's return value, carries the result between the two steps.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

final class AccountListLoadTask extends AsyncTask {
    final CuentaListFragment owner;

    private AccountListLoadTask(CuentaListFragment fragment) {
        this.owner = fragment;
    }

    /**
     * The byte parameter only selects this overload; its value is never read.
     */
    AccountListLoadTask(CuentaListFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        SharedPreferences prefs;
        // When the fragment is detached, getActivity returns null, so the owner's stored context
        // opens the same preferences file.
        if (this.owner.getActivity() != null) {
            prefs = this.owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        } else {
            prefs = this.owner.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        }
        String strUserName = prefs.getString("Auth_Usuario", "");
        Integer intAccount = Integer.valueOf(prefs.getInt("Auth_Cuenta", 0));
        Integer intClient = Integer.valueOf(prefs.getInt("Auth_Cliente", 0));
        String strPassword = prefs.getString("Auth_Clave", "");
        // Client comes before account in this call's argument list.
        this.owner.pendingObject = SstWebServiceClient.getAccounts(strUserName, strPassword, intClient, intAccount);
        return 1;
    }

    @Override
    protected final void onPostExecute(Object object) {
        // A failed query (null or an error string) reaches onCuentasLoaded as null, which shows the error.
        this.owner.onCuentasLoaded(this.owner.pendingObject instanceof ArrayList ? (ArrayList) this.owner.pendingObject : null);
        super.onPostExecute(object);
    }
}
