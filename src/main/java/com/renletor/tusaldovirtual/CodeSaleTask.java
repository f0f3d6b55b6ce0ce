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
    final VenderCodigoFragment fragment;
    // The form's fields when the sale starts. A rotation nulls the fragment's own while the sale
    // is in flight.
    final TextView amountText, descriptionText;
    
    CodeSaleTask(VenderCodigoFragment fragment)
    {
        this.fragment = fragment;
        this.amountText = fragment.amountText;
        this.descriptionText = fragment.descriptionText;
    }

    
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        // Each run draws a new value in 0..2147483646 to send with the sale, so a resubmit never
        // reuses one.
        Integer idTransaccionLocal = Integer.valueOf(new Random().nextInt(Integer.MAX_VALUE));
        // amountText must hold integer text. Integer.valueOf throws NumberFormatException on empty
        // or decimal input, which aborts the task.
        this.fragment.pendingResult = SstWebServiceClient.sell(this.fragment.userName, this.fragment.password, this.fragment.clientId, this.fragment.accountNumber, this.fragment.productId, this.descriptionText.getText().toString(), Integer.valueOf(this.amountText.getText().toString()), idTransaccionLocal);
        
        return Integer.valueOf(1);
    }
    
    protected final void onPostExecute(Object paramObject)
    {
        AlertDialog.Builder localBuilder;
        
        this.fragment.progressDialog.dismiss();
        AlertDialog localAlertDialog;
        // The cast comes before the null check. A null reply casts without error, but a non-Map
        // reply throws ClassCastException here.
        Map localMap = (Map)this.fragment.pendingResult;
        
        if (this.fragment.pendingResult != null)
        {
            if (this.fragment.getActivity() != null)
                localBuilder = new AlertDialog.Builder(this.fragment.getActivity());
            else
                localBuilder = new AlertDialog.Builder(this.fragment.context);
            
            Calendar localCalendar = Calendar.getInstance();
            SimpleDateFormat localSimpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat localSimpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
            // Locale.GERMAN groups with '.' and uses ',' for decimals, so 1234.5 becomes
            // "1.234,50".
            String str1 = String.format(Locale.GERMAN, "%1$,.2f", new Object[] { Double.valueOf(this.amountText.getText().toString()) });
            // Starts true; only the switch below clears it. It then decides the title, the icon
            // and whether query replaces print.
            boolean bool = true;
            
            // Only code "0" is a confirmed sale. The keys "codigoRta" and "mensaje" must be
            // present, since toString() on a missing value throws NullPointerException.
            if (localMap.get("codigoRta").toString().equals("0"))
            {
                // Like the builder above, falls back to the stored context when detached.
                this.fragment.authPrefs = (this.fragment.getActivity() != null ? this.fragment.getActivity() : this.fragment.context).getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor localEditor = this.fragment.authPrefs.edit();
                // Clears the same eight CnfCh_ keys that DocumentCancelClickListener clears.
                localEditor.remove("CnfCh_RecMonto");
                localEditor.remove("CnfCh_RecArea");
                localEditor.remove("CnfCh_RecNumero");
                localEditor.remove("CnfCh_DocMonto");
                localEditor.remove("CnfCh_DocTipoDoc");
                localEditor.remove("CnfCh_DocNumDoc");
                localEditor.remove("CnfCh_CodMonto");
                localEditor.remove("CnfCh_CodCodigo");
                // commit() writes before returning, so the keys are gone before the dialog
                // appears.
                localEditor.commit();
                String str2 = "";
                str2 = str2 + "\n" + "\n" + "Fecha: " + localSimpleDateFormat1.format(localCalendar.getTime()) + "\n";
                str2 = str2 + "Hora: " + localSimpleDateFormat2.format(localCalendar.getTime()) + "\n";
                str2 = str2 + "Operaci\ufffdn de Recarga de Saldo" + "\n";
                str2 = str2 + "Empresa: " + this.fragment.selectedProduct + "\n";
                str2 = str2 + "Datos: " + this.descriptionText.getText().toString() + "\n";
                str2 = str2 + "Importe: $" + str1 + "\n";
                str2 = str2 + "Nro Confirmaci\ufffdn: " + localMap.get("nroTransaccionProveedor");
                localBuilder.setMessage(localMap.get("mensaje").toString() + str2).setTitle("Operaci\ufffdn Confirmada");
                localBuilder.setNegativeButton(R.string.volver, new CodeConfirmedBackListener(this));
                localBuilder.setPositiveButton(R.string.imprimir, new CodePrintClickListener(this));
                localBuilder.setIcon(R.drawable.icono_check_28x28);
            }
            else
            {
                // These response codes mean the sale was voided; any other code leaves it pending
                switch (Integer.valueOf(localMap.get("codigoRta").toString()).intValue()) {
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
                	bool = false;
                	break;
                default:
                	bool = true;
                }
                
                String str2;
                String str4 = "";
                if (bool)
                {
                    localBuilder.setIcon(R.drawable.icono_warning_28x28);
                    str2 = "Operaci\ufffdn Pendiente";
                    // Only pending sales tell the user to check the operation status.
                    str4 = "\n\nConsulte el estado de la operaci\ufffdn.";
                }
                else
                {
                    str2 = "Operaci\ufffdn Anulada";
                    localBuilder.setIcon(R.drawable.icono_error_28x28);
                }
                
                String str3 = "";
                str3 = str3 + "\n" + "\n" + "Fecha: " + localSimpleDateFormat1.format(localCalendar.getTime()) + "\n";
                str3 = str3 + "Hora: " + localSimpleDateFormat2.format(localCalendar.getTime()) + "\n";
                str3 = str3 + "Operaci\ufffdn de Recarga de Saldo" + "\n";
                str3 = str3 + "Empresa: " + this.fragment.selectedProduct + "\n";
                str3 = str3 + "Datos: " + this.descriptionText.getText().toString() + "\n";
                str3 = str3 + "Importe: $" + str1;
                localBuilder.setMessage(localMap.get("mensaje").toString() + str3 + str4).setTitle(str2);
                localBuilder.setNegativeButton(R.string.volver, new CodeUnconfirmedBackListener(this));
                localBuilder.setPositiveButton(R.string.imprimir, new CodeUnconfirmedPrintListener(this));
                // A dialog has one positive button, so for pending sales this replaces print with
                // query.
                if (bool)
                    localBuilder.setPositiveButton(R.string.consultar, new CodeQueryClickListener(this));
           }
        }
        else
        {
            if (this.fragment.getActivity() != null)
                localBuilder = new AlertDialog.Builder(this.fragment.getActivity());
            else
                localBuilder = new AlertDialog.Builder(this.fragment.context);
            
            // With no reply, the sale's outcome is unknown, so a status query is offered.
            localBuilder.setMessage("Se ha producido un error de comunicaci\ufffdn. Consulte el estado de la venta.").setTitle("Error");
            localBuilder.setNegativeButton(R.string.cerrar, new SaleCloseListener(this));
            localBuilder.setPositiveButton(R.string.consultar, new SaleQueryListener(this));
        }
        // All three branches fill localBuilder, so this single show() covers each of them.
        localAlertDialog = localBuilder.create();
        localAlertDialog.show();
        super.onPostExecute(paramObject);
    }
}
