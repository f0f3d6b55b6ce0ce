/*
 * Queries the current balance for the recharge screen and passes a usable reply to
 * VenderRecargaFragment.updateSaldos. doInBackground creates an SstWebServiceClient, reads the
 * stored credentials and leaves the raw reply on the fragment. onPostExecute always closes
 * fragment.progressDialog first and then takes one of three paths. A null or String reply gets an
 * error dialog wired to BalanceErrorDismissListener. An empty list gets the same message wired to
 * BalanceAlertDismissListener. Anything else goes to the balance update. The caller must show
 * fragment.progressDialog before executing, because it is dismissed without a null check.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.util.ArrayList;
import java.util.HashMap;

// VenderRecargaFragment
final class RechargeBalanceTask extends AsyncTask {
    /**
     * Fetches the balance on a worker thread and keeps the raw reply in fragment.pendingData.
     * onPostExecute reads it back on the UI thread.
     */
    final VenderRecargaFragment fragment;
    RechargeBalanceTask(final VenderRecargaFragment fragment) { this.fragment = fragment; }
    protected final Object doInBackground(Object[] params) {
        final SstWebServiceClient webService = new SstWebServiceClient();

        SharedPreferences authPrefs;
        // Runs off the UI thread. Falls back to the stored context when the fragment is detached.
        if(fragment.getActivity() != null) {
            authPrefs = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        } else {
            authPrefs = fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        }

        final String usuarioPrefs = authPrefs.getString("Auth_Usuario", "");
        final String claveSaldo = authPrefs.getString("Auth_Clave", "");
        // indiceSaldo holds Auth_Cliente and monedaSaldo holds Auth_Cuenta. Both default to 0 and
        // are passed in that order after the password.
        final Integer indiceSaldo = authPrefs.getInt("Auth_Cliente", 0);
        final Integer monedaSaldo = authPrefs.getInt("Auth_Cuenta", 0);

        // The reply goes into a fragment field rather than the task result. The returned 1 is not
        // used.
        fragment.pendingData = webService.getBalance(usuarioPrefs, claveSaldo, indiceSaldo, monedaSaldo);

        return 1;
    }

    protected final void onPostExecute(Object doInBackgroundResult) {
        // The progress dialog is dismissed first on every path, including both error dialogs.
        fragment.progressDialog.dismiss();

        // A null reply or a String reply counts as failure. Only a list is treated as balance
        // data.
        if (fragment.pendingData == null || fragment.pendingData instanceof String) {
            // Crear Dialog
            AlertDialog.Builder builder;
            if(fragment.getActivity() != null) {
                builder = new AlertDialog.Builder(fragment.getActivity());
            } else {
                // The cast throws ClassCastException unless fragment.context is an Activity.
                builder = new AlertDialog.Builder((Activity) fragment.context);
            }

            builder.setMessage("Se ha producido un error al consultar el saldo.")
                    .setTitle("Error");
            // This case uses BalanceErrorDismissListener, while the empty-list case below uses
            // BalanceAlertDismissListener, so the two failures can react differently after OK.
            builder.setNegativeButton(R.string.ok, new BalanceErrorDismissListener(this));
            AlertDialog confirmDialog = builder.create();
            confirmDialog.show();

            return;
        }

        // The cast is unchecked, so the element types of the list are not verified at this point.
        @SuppressWarnings("unchecked")
        final ArrayList<HashMap<String, Object>> result = (ArrayList<HashMap<String, Object>>) fragment.pendingData;
        // An empty list is also reported as an error, with the same message.
        if (result == null || result.size() <= 0) {
            // Crear Dialog
            AlertDialog.Builder builder;
            if(fragment.getActivity() != null) {
                builder = new AlertDialog.Builder(fragment.getActivity());
            } else {
                builder = new AlertDialog.Builder((Activity) fragment.context);
            }

            builder.setMessage("Se ha producido un error al consultar el saldo.")
                    .setTitle("Error");
            builder.setNegativeButton(R.string.ok, new BalanceAlertDismissListener(this));
            AlertDialog confirmDialog = builder.create();
            confirmDialog.show();

            return;
        }

        // Captura de saldo
        VenderRecargaFragment.updateSaldos(fragment, result);

        // Reached only on the success path, after updateSaldos has run.
        super.onPostExecute(doInBackgroundResult);
    }
}
