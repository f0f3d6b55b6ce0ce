/*
 * Runs one document sale through SstWebServiceClient and reports the outcome in a dialog. The
 * constructor copies the fragment's amount and description fields. doInBackground sends the sale
 * and leaves the reply in fragment.pendingResult, and onPostExecute reads that shared field to
 * choose among the confirmed, annulled, pending and communication-error dialogs. The fragment's
 * progressDialog must exist when the task finishes, since it is dismissed first. Every dialog
 * button gets a listener built with this task, and those listeners reach the fragment through its
 * fragment field.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Sells a document off the UI thread, then shows a confirmed, annulled, pending or
 * communication-error dialog on the UI thread.
 */
final class DocumentSaleTask extends AsyncTask {
    
    /**
     * Must run while the fragment's amountText and descriptionText are set, since both phases use
     * these captured references.
     */
    DocumentSaleTask(VenderDocumentoFragment fragment) {
        this.fragment = fragment;
        this.amountText = fragment.amountText;
        this.descriptionText = fragment.descriptionText;
    }

    protected final Object doInBackground(Object params[]) {
        // A non-integer amount such as "25.5", or an empty field, makes Integer.valueOf below
        // throw on the background thread before sellDocument is called.
        Random random = new Random();
        // The random transaction number is in 0..2147483646 and is not checked for uniqueness.
        Integer nroTransaccion = Integer.valueOf(random.nextInt(Integer.MAX_VALUE));
        // The amount field must hold a whole number, which is sent in hundredths: "25" becomes
        // 2500. A null result is how a communication failure reaches onPostExecute.
        fragment.pendingResult = SstWebServiceClient.sellDocument(fragment.userName, fragment.password, fragment.clientId, fragment.accountNumber, fragment.productId, fragment.docTypeCode, descriptionText.getText().toString(), Integer.valueOf(100 * Integer.valueOf(amountText.getText().toString()).intValue()), nroTransaccion);
        // onPostExecute ignores this value and reads fragment.pendingResult instead.
        return Integer.valueOf(1);
    }

    /**
     * Runs on the UI thread after doInBackground. The result argument is only passed on to super,
     * and the outcome comes from fragment.pendingResult.
     */
    protected final void onPostExecute(Object result) {
        android.app.AlertDialog.Builder builder;
        AlertDialog dialog;
        // The progress dialog is dismissed before either result dialog is built.
        fragment.progressDialog.dismiss();
        // Casting null is allowed, so this cast comes before the null check; map is only used when
        // the result is non-null.
        Map<?, ?> map = (Map)fragment.pendingResult;
        if(fragment.pendingResult != null) {
            // If the fragment is detached, the stored context is used to build the dialog.
            if(fragment.getActivity() != null)
                builder = new android.app.AlertDialog.Builder(fragment.getActivity());
            else
                builder = new android.app.AlertDialog.Builder(fragment.context);
            // Date and time come from one Calendar read, so both message lines show the same
            // moment: the device's local time when the reply is handled, not a time sent by the
            // service.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            // Locale.GERMAN uses a dot for thousands and a comma for decimals: 1234.5 becomes
            // "1.234,50".
            String txtImporte = String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(amountText.getText().toString()));
            // Code "0" means confirmed. Only then are the stored CnfCh_ keys cleared, so a failed
            // sale leaves them in place.
            if(map.get("codigoRta").toString().equals("0")) {
                // Preferences come from the activity if it is attached and otherwise from the
                // stored context, the same fallback used for the builder.
                fragment.authPrefs = (fragment.getActivity() != null ? fragment.getActivity() : fragment.context).getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = fragment.authPrefs.edit();
                editor.remove("CnfCh_RecMonto");
                editor.remove("CnfCh_RecArea");
                editor.remove("CnfCh_RecNumero");
                editor.remove("CnfCh_DocMonto");
                editor.remove("CnfCh_DocTipoDoc");
                editor.remove("CnfCh_DocNumDoc");
                editor.remove("CnfCh_CodMonto");
                editor.remove("CnfCh_CodCodigo");
                editor.commit();
                // The confirmed message adds nroTransaccionProveedor from the reply. mensaje must
                // be present in the map, or toString throws.
                builder.setMessage(map.get("mensaje").toString() + "\n\n" + "Fecha: " + dateFormat.format(calendar.getTime()) + "\n" + "Hora: " + timeFormat.format(calendar.getTime()) + "\n" + "Operaci\ufffdn de Recarga de Saldo\n" + "Empresa: " + fragment.selectedProduct + "\n" + "Datos: " + descriptionText.getText().toString() + "\nImporte: $" + txtImporte + "\nNro Confirmaci\ufffdn: " + map.get("nroTransaccionProveedor")).setTitle("Operaci\ufffdn Confirmada");
                // Both buttons get listeners built with this task, so they reach the same
                // fragment.
                builder.setNegativeButton(R.string.volver, new ResetClickListener(this));
                builder.setPositiveButton(R.string.imprimir, new PrintClickListener(this));
                builder.setIcon(R.drawable.icono_check_28x28);
            } else {
                int pendiente;
                // The listed codes mean annulled (pendiente = 0). Any other code means pending. A
                // non-numeric codigoRta throws here.
                switch(Integer.valueOf(map.get("codigoRta").toString()).intValue()) {
                // Putting default first does not change matching. For example, "305" still gives
                // pendiente 0 and the Anulada dialog, while "500" falls to default and gives the
                // Pendiente dialog.
                default:
                    pendiente = 1;
                    break;

                case 402: 
                case 101: 
                case 301: 
                case 302: 
                case 303: 
                case 304: 
                case 305: 
                case 306: 
                case 307: 
                case 308: 
                case 309: 
                case 310: 
                case 311: 
                case 312: 
                case 313: 
                    pendiente = 0;
                    break;
                }
                String mensajeAdicional;
                String tituloOperacion;
                if(pendiente != 0) {
                    mensajeAdicional = "\n\n" + "Consulte el estado de la operaci\ufffdn.";
                    builder.setIcon(R.drawable.icono_warning_28x28);
                    tituloOperacion = "Operaci\ufffdn Pendiente";
                } else {
                    mensajeAdicional = "";
                    tituloOperacion = "Operaci\ufffdn Anulada";
                    builder.setIcon(R.drawable.icono_error_28x28);
                }
                // Unlike the confirmed message, this one has no confirmation number, and only a
                // pending sale adds the advice to check the operation's status.
                builder.setMessage(map.get("mensaje").toString() + "\n\n" + "Fecha: " + dateFormat.format(calendar.getTime()) + "\n" + "Hora: " + timeFormat.format(calendar.getTime()) + "\n" + "Operaci\ufffdn de Recarga de Saldo\n" + "Empresa: " + fragment.selectedProduct + "\n" + "Datos: " + descriptionText.getText().toString() + "\nImporte: $" + txtImporte + mensajeAdicional).setTitle(tituloOperacion);
                // Annulled and pending sales share the Volver listener and, until it is replaced
                // just below, the Imprimir one.
                builder.setNegativeButton(R.string.volver, new DocumentUnconfirmedBackListener(this));
                builder.setPositiveButton(R.string.imprimir, new DocumentUnconfirmedPrintListener(this));
                // A pending sale replaces the Imprimir positive button with Consultar, because a
                // builder keeps only one positive button.
                if(pendiente != 0)
                    builder.setPositiveButton(R.string.consultar, new QueryClickListener(this));
            }
            dialog = builder.create();
        } else {
            if(fragment.getActivity() != null)
                builder = new android.app.AlertDialog.Builder(fragment.getActivity());
            else
                builder = new android.app.AlertDialog.Builder(fragment.context);
            // A null result means the sale's outcome is unknown, so the user is pointed to a
            // status query.
            builder.setMessage("Se ha producido un error de comunicaci\ufffdn. Consulte el estado de la venta.").setTitle("Error");
            // Cerrar and Consultar get their own listeners, separate from those of the result
            // dialogs.
            builder.setNegativeButton(R.string.cerrar, new CloseClickListener(this));
            builder.setPositiveButton(R.string.consultar, new QueryErrorClickListener(this));
            dialog = builder.create();
        }
        // Exactly one dialog reaches this point, whichever of the four outcomes occurred.
        dialog.show();
        super.onPostExecute(result);
        return;
    }

    /**
     * The button listeners reach this field through their task reference.
     */
    final VenderDocumentoFragment fragment;
    // The form's fields when the sale starts. A rotation nulls the fragment's own while the sale
    // is in flight.
    final TextView amountText, descriptionText;
}
