/*
 * Sells a pin away from the UI thread and reports the outcome in a dialog. doInBackground calls
 * SstWebServiceClient.sellPins with credentials and ids read from VenderPinFragment and stores the
 * reply in fragment.saleResult. onPostExecute then runs on the UI thread, dismisses
 * fragment.progressDialog and reads that reply as a map. It picks one of four outcomes: confirmed
 * (codigoRta "0"), annulled, pending, or a communication error when no map came back.
 * fragment.progressDialog must be set before the task runs, and amountText must hold a whole-peso
 * amount.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The only state is the fragment reference; the sale reply travels through fragment.saleResult,
 * not through the task's return value.
 */
final class SaleTask extends AsyncTask<Object, Object, Object> {

    /**
     * Propiedad para almacenar la referencia de VenderPinFragment
     */
	final VenderPinFragment fragment;

    /**
     * Constructor
     * @param activity
     */
	SaleTask(final VenderPinFragment activity) {
        fragment = activity;
    }

    /**
     * Realiza la venta del pin y guarda la respuesta en el fragmento
     * @param params
     * @return siempre 1
     */
    @Override
	protected final Object doInBackground(final Object... params) {
        // Cliente del web service
        SstWebServiceClient sst = new SstWebServiceClient();
        Random rand = new Random();
        // A new Random is made for each call, so dsn is a non-negative int below Integer.MAX_VALUE
        // and is sent to sellPins as it is.
        Integer dsn = rand.nextInt(Integer.MAX_VALUE);
        
        // The amount text is parsed as a whole number and multiplied by 100, so "15" is sent as
        // 1500; text such as "15.5" makes Integer.valueOf throw here on the worker thread.
        fragment.saleResult = sst.sellPins(fragment.userName, fragment.password, fragment.clientId, fragment.accountId, dsn, fragment.productId, Integer.valueOf(fragment.amountText.getText().toString()) * 100);
        // The returned value is only passed on to super.onPostExecute.
        return 1;
    }

    /**
     * Muestra el resultado en la interfaz
     * @param result
     */
    @Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(final Object result) {
        // Dismisses the dialog opened by PinSaleConfirmListener.
        fragment.progressDialog.dismiss();
        
        // When the call produced no map, saleResult is null and the generic communication error
        // dialog below is shown instead.
        Map<String, Object> map = (Map<String, Object>) fragment.saleResult;
        if(map != null) {
            AlertDialog.Builder builder;
            // Falls back to fragment.context when the fragment is no longer attached to an
            // activity.
            if(fragment.getActivity() != null ){
              builder = new AlertDialog.Builder(fragment.getActivity());
            }else{
              builder = new AlertDialog.Builder(fragment.context);
            }
            // Obteniendo datos Fecha y Hora
    		Calendar c = Calendar.getInstance();
			// Both formatters read the same Calendar snapshot, so the date and time shown belong
			// to one instant.
			SimpleDateFormat formattedDate = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat formattedDate2 = new SimpleDateFormat("HH:mm:ss");
			// The German locale groups with dots and uses a decimal comma, so the text "1500"
			// becomes "1.500,00"; this shows the entered pesos, not the cents value sent.
			String monto = String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(fragment.amountText.getText().toString()));
            // Si esta Confirmada 
            if(map.get("codigoRta").toString().equals("0")) {                               
                // Mensaje de Respuesta Exitosa
                // Si la venta fue confirmada podemos limpiar los datos de configuracion de recibo, documentacion y cod barras
                fragment.authPrefs = (fragment.getActivity() != null ? fragment.getActivity() : fragment.context).getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
                // The payment fields are cleared only when codigoRta is "0". These are the same
                // keys PinCancelClickListener removes.
                SharedPreferences.Editor prefsEditorPay = fragment.authPrefs.edit();
                // Limpio los campos especificos para el producto que se esta pagando
                prefsEditorPay.remove("CnfCh_RecMonto");
                prefsEditorPay.remove("CnfCh_RecArea");
                prefsEditorPay.remove("CnfCh_RecNumero");
                prefsEditorPay.remove("CnfCh_DocMonto");
                prefsEditorPay.remove("CnfCh_DocTipoDoc");
                prefsEditorPay.remove("CnfCh_DocNumDoc");
                prefsEditorPay.remove("CnfCh_CodMonto");
                prefsEditorPay.remove("CnfCh_CodCodigo");
                //Aplicar los cambios en las preferencias
                prefsEditorPay.commit();
                // Reply values are concatenated directly, so a key missing from the map prints as
                // "null".
                builder.setMessage(map.get("mensaje").toString() + "\n\nFecha: " + formattedDate.format(c.getTime()) + "\nHora: " + formattedDate2.format(c.getTime()) + "\nTransacci\ufffdn nro: " + map.get("nroTransaccionProveedor") + "\nOperaci\ufffdn de Venta de Pin\nEmpresa: " + fragment.companyName + "\nPin: " + map.get("nroPin") + "\nNro.Serie: " + map.get("nroSeriePin") + "\nVencimiento: " + map.get("vencimientoPin") + "\nImporte: $" + monto).setTitle("Operaci\ufffdn Confirmada");
	            builder.setNegativeButton(R.string.volver, new PinConfirmedBackListener(fragment));
		        // A confirmed sale gets Volver and Imprimir buttons and a check icon.
		        builder.setPositiveButton(R.string.imprimir, new PinPrintClickListener(fragment));
		              builder.setIcon(R.drawable.icono_check_28x28);                
            } else {            	          
                // Los codigos listados anulan la venta; cualquier otro la deja pendiente
                boolean hayError = true;
                // codigoRta is parsed again as an int, so a non-numeric code other than "0" throws
                // here. For example, "305" matches a case and the sale is annulled, while "999"
                // leaves hayError true and the sale is pending.
                switch(Integer.valueOf(map.get("codigoRta").toString())) {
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
                        // Every listed case falls through to this assignment, which then falls
                        // through to the break.
                        hayError = false;
                    default:
                        break;
                }
                String tituloDialog = "";
                // Es Pendiente porque el error es de comunicacion
                if(hayError) {
                    builder.setIcon(R.drawable.icono_warning_28x28);
                    tituloDialog = "Operaci\ufffdn Pendiente";
                    // The pending message has no transaction or pin fields and asks the user to
                    // check the operation's status.
                    builder.setMessage(map.get("mensaje").toString() + "\nFecha: " + formattedDate.format(c.getTime()) + "\nHora: " + formattedDate2.format(c.getTime()) + "\n\nOperaci\ufffdn de Venta de Pin\nEmpresa: " + fragment.companyName + "\nImporte: $" + monto + "\n\nConsulte el estado de la operaci\ufffdn.").setTitle(tituloDialog);    	        
                } else {
                    tituloDialog = "Operaci\ufffdn Anulada";
                    builder.setIcon(R.drawable.icono_error_28x28);                    
                    builder.setMessage(map.get("mensaje").toString() + "\nFecha: " + formattedDate.format(c.getTime()) + "\nHora: " + formattedDate2.format(c.getTime()) + "\n\nOperaci\ufffdn de Venta de Pin\nEmpresa: " + fragment.companyName + "\nImporte: $" + monto).setTitle(tituloDialog);    	        
                }
                
                builder.setNegativeButton(R.string.volver, new CancelledCloseListener(fragment));
                // A builder holds one positive button, so for a pending sale the call below
                // replaces Imprimir with Consultar; only annulled sales keep Imprimir.
                builder.setPositiveButton(R.string.imprimir, new CancelledPrintListener(fragment));
                if(hayError) {
                    builder.setPositiveButton(R.string.consultar, new StatusQueryListener(fragment));
                }                
            }           
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
        	AlertDialog.Builder builder;
            if(fragment.getActivity() != null ){
              builder = new AlertDialog.Builder(fragment.getActivity());
            }else{
              builder = new AlertDialog.Builder(fragment.context);
            }
	        // Mensaje de error general
	        // Crear builder alertDialog
	        builder.setMessage("Se ha producido un error de comunicaci\ufffdn. Consulte el estado de la venta.").setTitle("Error");    	        
            // Both listeners of the communication error dialog receive the task itself rather than
            // the fragment.
            builder.setNegativeButton(R.string.cerrar, new PinCommErrorCloseListener(this));
            builder.setPositiveButton(R.string.consultar, new PinCommErrorQueryListener(this));  
	        AlertDialog dialog = builder.create();
            dialog.show();
        }
        super.onPostExecute(result);
    }
}
