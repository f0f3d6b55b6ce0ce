/*
 * Creates a business account in the background from the AccountFormFragment's fields and stored
 * login data, then reports the outcome on the UI thread. doInBackground reads ids and credentials
 * from the "AUTHENTICATION_FILE_NAME" preferences and writes clienteId, cuentaId and the web
 * service reply into the owner. onPostExecute reads that reply back from owner.result rather than
 * from its own argument. The owner's progressDialog is dismissed first, so it must already exist
 * when the task finishes.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.util.Map;

/**
 * tarea asincronica para creacion de cuentas.
 *
 */
final class AccountCreateTask extends AsyncTask {

    /**
     * Objeto padre.
     */
    final AccountFormFragment owner;

    /**
     * Contructor con parametro del padre.
     * @param padre de clase
     */
    AccountCreateTask(final AccountFormFragment padre) {
        owner = padre;
    }

    /**
     * Runs off the UI thread. A missing "Auth_Cliente" or "Auth_Cuenta" entry falls back to 0, and
     * missing credentials fall back to empty strings.
     */
    @Override
    protected Object doInBackground(final Object... params) {
        //obtener data de las preferencias
        SharedPreferences auth_prefs =
                owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME",
                        Context.MODE_PRIVATE);
        //obtener data de cliente desde preferencias
        owner.clienteId = auth_prefs.getInt("Auth_Cliente", 0);
        owner.cuentaId = auth_prefs.getInt("Auth_Cuenta", 0);
        // The account type code sent is "DIST" only when "TipoCuentaSelected" equals exactly
        // "DISTRIBUIDOR". Any other value, including a missing one, sends "PV".
        owner.result = SstWebServiceClient.createBusinessAccount(auth_prefs.getString(
                "Auth_Usuario", ""),
                auth_prefs.getString(
                        "Auth_Clave", ""),
                        owner.cuentaId,
                owner.clienteId,
                owner.usuarioText.getText().toString(),
                owner.descripcionText.getText().toString(),
                owner.getComboIdValue(owner.listaPreciosSpinner.getSelectedItem().toString()),
                auth_prefs.getString("TipoCuentaSelected", "").equals("DISTRIBUIDOR") ? "DIST" : "PV",
                owner.calleField.getText().toString(),
                owner.numeroField.getText().toString(),
                owner.codigoPostalField.getText().toString(),
                owner.telefonoField.getText().toString(),
                owner.emailField.getText().toString(),
                owner.provinciaSpinner.getSelectedItem().toString(),
                owner.ciudadSpinner.getSelectedItem().toString());
        // This return value carries no outcome, because the reply travels to onPostExecute through
        // owner.result instead.
        return 1;
    }

    @Override
    protected void onPostExecute(final Object result) {
        //cerrar indicador
        owner.progressDialog.dismiss();
        // A null reply and a String reply both count as a failed call and end with a toast, before
        // any cast to Map is attempted.
        if (owner.result == null || owner.result instanceof String) {
            Toast msg = Toast.makeText(owner.getActivity().getApplicationContext(),
                    "Se ha producido un error al crear la cuenta. Por favor, intente nuevamente.",
                    Toast.LENGTH_LONG);
            msg.show();
            return;
        }
        //obtener respuesta
        Map<String, Object> records = (Map<String, Object>) owner.result;
        // A reply map with no entries gets its own error dialog, whose OK listener receives this
        // task.
        if (records == null || records.size() <= 0) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(owner.getActivity());
            builder.setMessage(
                    "Se ha producido un error al crear la cuenta.").setTitle(
                    "Error");
            builder.setNegativeButton(R.string.ok, new AccountCreateEmptyAnswerOkListener(this));
            builder.setIcon(R.drawable.icono_error_28x28);
            AlertDialog dialogo = builder.create();
            dialogo.show();
            return;
        }
        //generar dialogo
        AlertDialog.Builder builder =
                new AlertDialog.Builder(owner.getActivity());
        builder.setMessage(
                records.get("mensaje").
                toString()).setTitle(
                "Alta cuenta");
        // Success depends only on "codigoRta" rendering as "0". Any other code, such as "1", still
        // shows the server's "mensaje", but with the error icon and a Volver button instead of OK.
        if (records.get("codigoRta").toString().equals("0")) {
            builder.setIcon(R.drawable.icono_check_28x28);
            builder.setNegativeButton(R.string.ok, new AccountCreatedOkListener(this));
        } else {
            builder.setIcon(R.drawable.icono_error_28x28);
            builder.setNegativeButton(R.string.volver, new AccountCreateErrorVolverListener(this));
        }
        AlertDialog dialogo = builder.create();
        dialogo.show();
        super.onPostExecute(result);
    }
}
