/*
 * Sends one balance request and reports the result. doInBackground passes the owner's usuario,
 * clave, cliente, cuenta, codigoProducto and observation text to
 * SstWebServiceClient.requestBalance, along with the amount parsed as an Integer (the text "150"
 * gives 150). The reply is stored in owner.respuesta. onPostExecute closes the progress dialog,
 * then passes a non-null reply as a Map to showResponse or shows a retry toast.
 */
package com.renletor.tusaldovirtual;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

//Tarea secundaria de solicitud de saldo
final class SaldoRequestTask extends AsyncTask<Object, Void, Object> {
    final SolicitarSaldoFragment owner;
    SaldoRequestTask(SolicitarSaldoFragment owner)
    {
        this.owner = owner;
    }
    @Override
    protected Object doInBackground(Object... strings) {
        this.owner.respuesta = SstWebServiceClient.requestBalance(owner.usuario, owner.clave, owner.cliente, owner.cuenta, Integer.valueOf(owner.montoView.getText().toString()), owner.codigoProducto, owner.observacionesView.getText().toString());
        return 1;
    }

    @Override
    protected void onPostExecute(Object rdo) {
        this.owner.progressDialog.dismiss();
        if (this.owner.respuesta!= null) {
            SolicitarSaldoFragment.showResponse(owner, (Map<String, Object>) this.owner.respuesta);
        } else {
            Toast toast = Toast.makeText(this.owner.getActivity(), "Se ha producido un error al solicitar saldo. Por favor, intente nuevamente.", Toast.LENGTH_LONG);
            toast.show();

        }
    }

}
