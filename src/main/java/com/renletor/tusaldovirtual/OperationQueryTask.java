/*
 * Runs the search by operation number or phone line. SearchClickListener opens the progress dialog
 * and starts the task. doInBackground reads the stored login, saves the three entered fields and
 * calls SstWebServiceClient.consultarPorNumero. onPostExecute then runs on the UI thread, closes
 * the progress dialog, and either passes the result to ConsultaVentasFragment.mostrarResultados or
 * shows an error alert. The login values and the saved query fields share the
 * AUTHENTICATION_FILE_NAME preferences file.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

/**
 * Looks up sales by operation number or phone line off the UI thread. The result is handed back
 * through fragment.resultado, not through the task's return value.
 */
final class OperationQueryTask extends AsyncTask {
    final ConsultaVentasFragment fragment;

    OperationQueryTask(ConsultaVentasFragment fragment) {
        this.fragment = fragment;
    }

    protected final Object doInBackground(Object[] params) {
        // When a key is missing, the user and password default to empty strings and the account
        // and client default to 0. These defaults are passed to the service unchanged.
        String usuario = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).getString("Auth_Usuario", "");
        Integer idCuenta = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).getInt("Auth_Cuenta", 0);
        Integer idCliente = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).getInt("Auth_Cliente", 0);
        String password = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).getString("Auth_Clave", "");
        SharedPreferences.Editor editor = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();

        // The entered fields are saved before the service call, so they stay stored even when the
        // call brings back no result.
        editor.putString("Consulta_Ventas_CodArea", this.fragment.codAreaEdit.getText().toString());
        editor.putString("Consulta_Ventas_NumTel", this.fragment.numeroTelefonoEdit.getText().toString());
        editor.putString("Consulta_Ventas_NumOpe", this.fragment.numeroOperacionEdit.getText().toString());
        // commit writes to disk synchronously. Here that happens on the background thread, not on
        // the UI thread.
        editor.commit();
        // Whatever this call returns, null included, replaces any earlier result held by the
        // fragment.
        this.fragment.resultado = SstWebServiceClient.consultarPorNumero(usuario, password, idCliente, idCuenta, "", this.fragment.codAreaEdit.getText().toString(), this.fragment.numeroTelefonoEdit.getText().toString(), this.fragment.numeroOperacionEdit.getText().toString());
        // The return value is ignored; onPostExecute checks resultado instead.
        return 1;
    }

    protected final void onPostExecute(Object result) {
        // SearchClickListener created this dialog just before execute. It is closed whether or not
        // a result came back.
        this.fragment.progressDialog.dismiss();
        if (this.fragment.resultado != null) {
            ConsultaVentasFragment.mostrarResultados(this.fragment, this.fragment.resultado);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
            builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
            // OperationQueryErrorListener does nothing on click, so pressing OK only closes the
            // alert.
            builder.setNegativeButton(R.string.ok, new OperationQueryErrorListener(this));
            builder.create().show();
        }

        super.onPostExecute(result);
    }
}
