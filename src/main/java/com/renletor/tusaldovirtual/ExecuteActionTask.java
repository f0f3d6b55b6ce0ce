/*
 * Runs a deposit action on the web service off the main thread and reports the outcome.
 * doInBackground reads the stored credentials and passes fragment.transactionId and
 * fragment.action, both set by executeAction before the task starts, to
 * SstWebServiceClient.performTransactionAction. The reply goes into fragment.result. onPostExecute
 * closes the progress dialog and shows either that reply through showExecuteResult or a
 * communication error.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

final class ExecuteActionTask extends AsyncTask {
    private final ConsultaDepositosFragment fragment;

    ExecuteActionTask(ConsultaDepositosFragment input) {
        super();
        fragment = input;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        SharedPreferences authPrefs = fragment.getActivity() != null ? fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String usuario = authPrefs.getString("Auth_Usuario", "");
        Integer cuenta = authPrefs.getInt("Auth_Cuenta", 0);
        Integer empresa = authPrefs.getInt("Auth_Cliente", 0);
        String clave = authPrefs.getString("Auth_Clave", "");
        fragment.result = SstWebServiceClient.performTransactionAction(usuario, clave, cuenta, empresa, fragment.transactionId, fragment.action);
        // The return value is not the outcome; onPostExecute reads fragment.result instead.
        return 1;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Dismiss progress dialog
        fragment.progressDialog.dismiss();

        // A null reply counts as a communication failure and gets a dialog whose OK button does
        // nothing further.
        if (fragment.result != null) {
            fragment.showExecuteResult(fragment.result);
        } else {
            AlertDialog.Builder builder;

            if (fragment.getActivity() != null) {
                builder = new AlertDialog.Builder(fragment.getActivity());
            } else {
                builder = new AlertDialog.Builder(fragment.context);
            }
            // Diálogo de error de comunicación
            builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
            builder.setNegativeButton(R.string.ok, new CloseErrorClickListener(this));

            // Create the AlertDialog object and return it
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        super.onPostExecute(result);
    }
}
