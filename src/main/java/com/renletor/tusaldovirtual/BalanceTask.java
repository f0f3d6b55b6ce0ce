/*
 * Fetches the owner's balances on a background thread and shows them on the UI thread.
 * doInBackground calls SstWebServiceClient.getBalance with the owner's username, password,
 * clientId and accountId and stores the result in owner.responseDetail. onPostExecute reads the
 * result back from that field. A null or String result, or an empty list, leads to the same error
 * dialog, and a non-empty list goes to establecerSaldosEnGrilla.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.util.ArrayList;

final class BalanceTask extends AsyncTask<Object, Void, Object> {
    final ProductUpdateFragment owner;

    BalanceTask(ProductUpdateFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... params) {
        owner.responseDetail = SstWebServiceClient.getBalance(owner.username, owner.password, owner.clientId, owner.accountId);
        // The result that matters is in owner.responseDetail; this value only reaches
        // super.onPostExecute.
        return 1;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The progress dialog is dismissed before any branch, so it closes on success and on every
        // error.
        owner.progressDialog.dismiss();
        ArrayList det;
        if (owner.responseDetail == null || owner.responseDetail instanceof String) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
            builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");
            builder.setNegativeButton(R.string.ok, new NullResultDismissListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            det = (ArrayList) owner.responseDetail;
            if (det.size() > 0) {
                owner.establecerSaldosEnGrilla(det);
                super.onPostExecute(result);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
                builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");
                builder.setNegativeButton(R.string.ok, new EmptyResultDismissListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }
}
