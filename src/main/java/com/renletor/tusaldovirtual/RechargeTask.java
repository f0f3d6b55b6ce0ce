/*
 * Background task that sends the phone recharge sale and then reports the outcome in a dialog.
 * doInBackground calls SstWebServiceClient with the fragment's credentials and the captured form
 * values, and stores the reply in fragment.pendingResult. On the UI thread, onPostExecute
 * dismisses the progress dialog that ConfirmRechargeListener opened. It then shows a
 * communication-error, confirmed, cancelled or pending dialog. A confirmed sale also clears the
 * saved form inputs. Each dialog's buttons carry on through the small listener classes that hold
 * this task.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

// VenderRecargaFragment
final class RechargeTask extends AsyncTask {
    /**
     * Supplies credentials, product id and dialogs; every listener created here reaches it through
     * task.fragment.
     */
    final VenderRecargaFragment fragment;
    /**
     * The form's fields when the sale starts. A rotation nulls the fragment's own while the sale is
     * in flight.
     */
    final TextView montoField, codigoAreaField, numeroField;
    /**
     * The three views are captured here, so the task must be built while the form's fields are
     * still set.
     */
    RechargeTask(final VenderRecargaFragment fragment) { this.fragment = fragment; montoField = fragment.montoField; codigoAreaField = fragment.codigoAreaField; numeroField = fragment.numeroField; }

    /**
     * Runs off the UI thread; the params array is not read.
     */
    protected final Object doInBackground(Object[] params) {
        // Obtener ID de transacción local
        final SstWebServiceClient webService = new SstWebServiceClient();

        // nextInt(Integer.MAX_VALUE) yields a value from 0 to Integer.MAX_VALUE - 1, drawn fresh
        // for each sale.
        final Integer idTransaccionLocal = new Random().nextInt(Integer.MAX_VALUE);
        // The reply is kept in fragment.pendingResult for onPostExecute. "54" is the same prefix the
        // confirmation text shows. montoField must hold a whole number here: "150" works, but
        // "150.5" throws NumberFormatException.
        fragment.pendingResult = webService.sellPhoneRecharge(
                fragment.usuario,
                fragment.password,
                fragment.clientId,
                fragment.cuenta,
                fragment.productId,
                "54",
                codigoAreaField.getText().toString(),
                numeroField.getText().toString(),
                Integer.valueOf(montoField.getText().toString()),
                idTransaccionLocal);

        // onPostExecute only passes this value to super and reads fragment.pendingResult for the
        // reply.
        return 1;
    }

    @SuppressLint("SimpleDateFormat")
    protected final void onPostExecute(java.lang.Object doInBackgroundResult) {
        // The progress dialog is closed first, whatever the outcome.
        fragment.progressDialog.dismiss();

        // The reply is treated as a map keyed by response fields such as codigoRta, mensaje and
        // nroTransaccionProveedor.
        @SuppressWarnings("unchecked")
        final Map<String, Object> result = (Map<String, Object>) fragment.pendingResult;

        final AlertDialog confirmDialog;
        // A null reply counts as a communication error, so the outcome is unknown and the dialog
        // offers closing or consulting the sale.
        if(fragment.pendingResult == null) {
            // Crear Dialog
            final AlertDialog.Builder builder;
            if(fragment.getActivity() != null) {
                builder = new AlertDialog.Builder(fragment.getActivity());
            } else {
                builder = new AlertDialog.Builder(fragment.context);
            }

            builder.setMessage("Se ha producido un error de comunicaci\ufffdn."
                    + " Consulte el estado de la venta.").setTitle(
                    "Error");
            builder.setNegativeButton(R.string.cerrar, new CommErrorCloseListener(this));
            builder.setPositiveButton(R.string.consultar, new ConsultErrorListener(this));
            confirmDialog = builder.create();
        } else {
            // Crear Dialog
            AlertDialog.Builder builder;
            if(fragment.getActivity() != null) {
                builder = new AlertDialog.Builder(fragment.getActivity());
            } else {
                builder = new AlertDialog.Builder(fragment.context);
            }

            // The receipt's date and time are taken on the device when this callback runs.
            final Calendar cdate = Calendar.getInstance();
            final SimpleDateFormat fdate = new SimpleDateFormat("dd/MM/yyyy");
            final SimpleDateFormat ftime = new SimpleDateFormat("HH:mm:ss");

            // Built from the captured fields rather than the fragment's, so a rotation during the
            // sale still shows the sent values.
            final String txtImporte = String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(montoField.getText().toString()));
            final String txtNumeroCompleto = "54 0".concat(codigoAreaField.getText().toString()).concat("-15-").concat(numeroField.getText().toString());

            // Only a codigoRta of "0" counts as success; a missing code or any other value goes to
            // the error branch.
            if (result.get("codigoRta") != null && result.get("codigoRta").toString().equals("0")) {
                // Recarga existosa
                fragment.authPrefs = (fragment.getActivity() != null ? fragment.getActivity() : fragment.context).getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
                // Removes the same eight CnfCh_ keys as ClearRechargeClickListener, so a confirmed
                // sale leaves none of its inputs stored.
                final SharedPreferences.Editor authEditor = fragment.authPrefs.edit();
                authEditor.remove("CnfCh_RecMonto");
                authEditor.remove("CnfCh_RecArea");
                authEditor.remove("CnfCh_RecNumero");
                authEditor.remove("CnfCh_DocMonto");
                authEditor.remove("CnfCh_DocTipoDoc");
                authEditor.remove("CnfCh_DocNumDoc");
                authEditor.remove("CnfCh_CodMonto");
                authEditor.remove("CnfCh_CodCodigo");
                authEditor.commit();

                builder.setMessage(result.get("mensaje").toString()
                        + "\n\nFecha: " + fdate.format(cdate.getTime())
                        + "\nHora: " + ftime.format(cdate.getTime())
                        + "\nOperaci\ufffdn de Recarga de Saldo"
                        + "\nEmpresa: " + fragment.productoSeleccionado
                        + "\nDatos: " + txtNumeroCompleto
                        + "\nImporte: $" + txtImporte
                        + "\nNro Confirmaci\ufffdn: " + result.get("nroTransaccionProveedor"))
                        .setTitle("Operaci\ufffdn Confirmada");
                // Volver refreshes the balance and returns to the menu; Imprimir goes to
                // showPrintError.
                builder.setNegativeButton(R.string.volver, new ReturnToMenuListener(this));
                builder.setPositiveButton(R.string.imprimir, new PrintConfirmedListener(this));
                builder.setIcon(R.drawable.icono_check_28x28);
            } else {
                // Recarga con errores
                String mensajeAdicional = "";
                String tituloOperacion = "";

                // Obtener códigos de retorno. A reply without one leaves the outcome unknown, so
                // -1 takes the pending branch below.
                final int codigoRetorno = result.get("codigoRta") != null ? Integer.valueOf(result.get("codigoRta").toString()) : -1;
                boolean operacionPendiente = false;
                // The listed codes (101, 301 through 313, and 402) mean a final refusal. Every
                // other code, including -1, is treated as pending.
                switch (codigoRetorno) {
                    case 101: operacionPendiente = false; break;
                    case 301: operacionPendiente = false; break;
                    case 302: operacionPendiente = false; break;
                    case 303: operacionPendiente = false; break;
                    case 304: operacionPendiente = false; break;
                    case 305: operacionPendiente = false; break;
                    case 306: operacionPendiente = false; break;
                    case 307: operacionPendiente = false; break;
                    case 308: operacionPendiente = false; break;
                    case 309: operacionPendiente = false; break;
                    case 310: operacionPendiente = false; break;
                    case 311: operacionPendiente = false; break;
                    case 312: operacionPendiente = false; break;
                    case 313: operacionPendiente = false; break;
                    case 402: operacionPendiente = false; break;
                    default: operacionPendiente = true; break;
                }

                // Mensajes de retorno
                if (operacionPendiente == true) {
                    //Operación Pendiente
                    mensajeAdicional = "\n\nConsulte el estado de la operaci\ufffdn.";
                    tituloOperacion = "Operaci\ufffdn Pendiente";
                    builder.setIcon(R.drawable.icono_warning_28x28);
                } else {
                    //Operación Anulada
                    tituloOperacion = "Operaci\ufffdn Anulada";
                    builder.setIcon(R.drawable.icono_error_28x28);
                }

                // Same receipt layout as a confirmed sale, but with no confirmation number.
                builder.setMessage(result.get("mensaje").toString()
                        + "\n\nFecha: " + fdate.format(cdate.getTime())
                        + "\nHora: " + ftime.format(cdate.getTime())
                        + "\nOperaci\ufffdn de Recarga de Saldo"
                        + "\nEmpresa: " + fragment.productoSeleccionado
                        + "\nDatos: " + txtNumeroCompleto
                        + "\nImporte: $" + txtImporte
                        + mensajeAdicional)
                        .setTitle(tituloOperacion);
                // Unlike the confirmed case, Volver here only closes the dialog and leaves the
                // form on screen.
                builder.setNegativeButton(R.string.volver, new ResultDismissListener(this));
                builder.setPositiveButton(R.string.imprimir, new PrintPendingListener(this));
                // The builder keeps a single positive button, so for a pending sale Consultar
                // replaces Imprimir; only a cancelled sale keeps Imprimir.
                if (operacionPendiente == true) {
                    //Operación Pendiente
                    builder.setPositiveButton(R.string.consultar, new ConsultPendingListener(this));
                }
            }

            confirmDialog = builder.create();
        }

        // Exactly one branch assigned confirmDialog, so it is never null here.
        confirmDialog.show();

        super.onPostExecute(doInBackgroundResult);
    }
}
