/*
 * Carries out a code sale. progressDialog must be set on the fragment before execute.
 * doInBackground sends the fragment's credentials, product, description and amount, plus a random
 * local transaction id, through SstWebServiceClient.sell. onPostExecute turns the reply into one
 * of three dialogs. A codigoRta of "0" is confirmed and clears the saved drafts; the listed error
 * codes mark the sale voided and any other code leaves it pending; no reply at all is a
 * communication error that offers a status query. Each dialog's buttons are listeners holding this
 * task, through which they reach the fragment.
 */
package com.renletor.tusaldovirtual;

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

/**
 * Sends the sale in the background and shows the outcome dialog. The reply passes through
 * fragment.pendingResult and is read as a Map.
 */
final class CodeSaleTask extends AsyncTask
{
    /**
     * pendingResult on this fragment is the hand-off from doInBackground to onPostExecute.
     */
    final VenderCodigoFragment fragment;
    // The form's fields when the sale starts. A rotation nulls the fragment's own while the sale
    // is in flight.
    final TextView amountText, descriptionText;
    
    CodeSaleTask(VenderCodigoFragment fragment)
    {
        this.fragment = fragment;
        // Captured in the constructor, which runs on the UI thread before execute.
        this.amountText = fragment.amountText;
        this.descriptionText = fragment.descriptionText;
    }

    
    /**
     * Runs off the UI thread but reads the captured TextViews' text; params are not used.
     */
    protected final Object doInBackground(Object[] params)
    {
        // Each run draws a new value in 0..2147483646 to send with the sale, so a resubmit never
        // reuses one.
        Integer idTransaccionLocal = Integer.valueOf(new Random().nextInt(Integer.MAX_VALUE));
        // amountText must hold integer text. Integer.valueOf throws NumberFormatException on empty
        // or decimal input, which aborts the task.
        this.fragment.pendingResult = SstWebServiceClient.sell(this.fragment.userName, this.fragment.password, this.fragment.clientId, this.fragment.accountNumber, this.fragment.productId, this.descriptionText.getText().toString(), Integer.valueOf(this.amountText.getText().toString()), idTransaccionLocal);
        
        return Integer.valueOf(1);
    }
    
    protected final void onPostExecute(Object result)
    {
        AlertDialog.Builder builder;
        
        // progressDialog must be non-null here.
        this.fragment.progressDialog.dismiss();
        AlertDialog dialog;
        // The cast comes before the null check. A null reply casts without error, but a non-Map
        // reply throws ClassCastException here.
        Map map = (Map)this.fragment.pendingResult;
        
        if (this.fragment.pendingResult != null)
        {
            if (this.fragment.getActivity() != null)
                builder = new AlertDialog.Builder(this.fragment.getActivity());
            else
                builder = new AlertDialog.Builder(this.fragment.context);
            
            // The date and time shown are taken when the reply is handled, not when the sale was
            // sent.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // The patterns use the default locale; times are 24-hour.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            // Locale.GERMAN groups with '.' and uses ',' for decimals, so 1234.5 becomes
            // "1.234,50".
            String txtImporte = String.format(Locale.GERMAN, "%1$,.2f", new Object[] { Double.valueOf(this.amountText.getText().toString()) });
            // Starts true; only the switch below clears it. It then decides the title, the icon
            // and whether query replaces print.
            boolean pendiente = true;
            
            // Only code "0" is a confirmed sale. The keys "codigoRta" and "mensaje" must be
            // present, since toString() on a missing value throws NullPointerException.
            if (map.get("codigoRta").toString().equals("0"))
            {
                // Like the builder above, falls back to the stored context when detached.
                this.fragment.authPrefs = (this.fragment.getActivity() != null ? this.fragment.getActivity() : this.fragment.context).getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = this.fragment.authPrefs.edit();
                // Clears the same eight CnfCh_ keys that DocumentCancelClickListener clears.
                editor.remove("CnfCh_RecMonto");
                editor.remove("CnfCh_RecArea");
                editor.remove("CnfCh_RecNumero");
                editor.remove("CnfCh_DocMonto");
                editor.remove("CnfCh_DocTipoDoc");
                editor.remove("CnfCh_DocNumDoc");
                editor.remove("CnfCh_CodMonto");
                editor.remove("CnfCh_CodCodigo");
                // commit() writes before returning, so the keys are gone before the dialog
                // appears.
                editor.commit();
                // Confirmed sales end with the provider's confirmation number, which concatenates
                // as "null" if that key is absent.
                String detalle = "";
                detalle = detalle + "\n" + "\n" + "Fecha: " + dateFormat.format(calendar.getTime()) + "\n";
                detalle = detalle + "Hora: " + timeFormat.format(calendar.getTime()) + "\n";
                detalle = detalle + "Operaci\ufffdn de Recarga de Saldo" + "\n";
                detalle = detalle + "Empresa: " + this.fragment.selectedProduct + "\n";
                detalle = detalle + "Datos: " + this.descriptionText.getText().toString() + "\n";
                detalle = detalle + "Importe: $" + txtImporte + "\n";
                detalle = detalle + "Nro Confirmaci\ufffdn: " + map.get("nroTransaccionProveedor");
                // mensaje comes first, then the two blank lines that open detalle.
                builder.setMessage(map.get("mensaje").toString() + detalle).setTitle("Operaci\ufffdn Confirmada");
                // Volver refreshes the balance and returns to the menu; Imprimir routes to
                // showPrintError.
                builder.setNegativeButton(R.string.volver, new CodeConfirmedBackListener(this));
                builder.setPositiveButton(R.string.imprimir, new CodePrintClickListener(this));
                builder.setIcon(R.drawable.icono_check_28x28);
            }
            else
            {
                // These response codes mean the sale was voided; any other code leaves it pending
                switch (Integer.valueOf(map.get("codigoRta").toString()).intValue()) {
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
                case 402:
                	// Reached for codes such as 101, 305 or 402, while a code like 200 takes
                	// default; a non-numeric codigoRta throws NumberFormatException in
                	// Integer.valueOf above.
                	pendiente = false;
                	break;
                default:
                	pendiente = true;
                }
                
                String tituloOperacion;
                // Stays empty for voided sales, so their message ends with the amount.
                String mensajeAdicional = "";
                if (pendiente)
                {
                    builder.setIcon(R.drawable.icono_warning_28x28);
                    tituloOperacion = "Operaci\ufffdn Pendiente";
                    // Only pending sales tell the user to check the operation status.
                    mensajeAdicional = "\n\nConsulte el estado de la operaci\ufffdn.";
                }
                else
                {
                    tituloOperacion = "Operaci\ufffdn Anulada";
                    builder.setIcon(R.drawable.icono_error_28x28);
                }
                
                // Same detail as the confirmed case, but without a confirmation number.
                String detalle = "";
                detalle = detalle + "\n" + "\n" + "Fecha: " + dateFormat.format(calendar.getTime()) + "\n";
                detalle = detalle + "Hora: " + timeFormat.format(calendar.getTime()) + "\n";
                detalle = detalle + "Operaci\ufffdn de Recarga de Saldo" + "\n";
                detalle = detalle + "Empresa: " + this.fragment.selectedProduct + "\n";
                detalle = detalle + "Datos: " + this.descriptionText.getText().toString() + "\n";
                detalle = detalle + "Importe: $" + txtImporte;
                builder.setMessage(map.get("mensaje").toString() + detalle + mensajeAdicional).setTitle(tituloOperacion);
                // No balance refresh or navigation follows these outcomes; closing the dialog
                // leaves the current screen as it is.
                builder.setNegativeButton(R.string.volver, new CodeUnconfirmedBackListener(this));
                builder.setPositiveButton(R.string.imprimir, new CodeUnconfirmedPrintListener(this));
                // A dialog has one positive button, so for pending sales this replaces print with
                // query.
                if (pendiente)
                    builder.setPositiveButton(R.string.consultar, new CodeQueryClickListener(this));
           }
        }
        else
        {
            // Reached when sell returned null.
            if (this.fragment.getActivity() != null)
                builder = new AlertDialog.Builder(this.fragment.getActivity());
            else
                builder = new AlertDialog.Builder(this.fragment.context);
            
            // With no reply, the sale's outcome is unknown, so a status query is offered.
            builder.setMessage("Se ha producido un error de comunicaci\ufffdn. Consulte el estado de la venta.").setTitle("Error");
            builder.setNegativeButton(R.string.cerrar, new SaleCloseListener(this));
            // The outcome is unknown, so the drafts are not cleared on this path; only a "0" reply
            // clears them.
            builder.setPositiveButton(R.string.consultar, new SaleQueryListener(this));
        }
        // All three branches fill builder, so this single show() covers each of them.
        dialog = builder.create();
        dialog.show();
        // super.onPostExecute is called on every path, unlike in CodeBalanceTask.
        super.onPostExecute(result);
    }
}
