/*
 * Works on ConsultaTesoreriaFragment's fields in two steps. doInBackground reads credentials and
 * the form filters, writes the filters under Consulta_Ventas_Tesoreria_*, and puts the getInvoices
 * reply in owner.resultado. onPostExecute dismisses the owner's progress dialog and then either
 * packs the reply into Consulta_Facturas or shows an error alert. The returned value is a
 * constant; the result travels through owner.resultado.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs the query off the UI thread and stores the filters for the next form. On success it saves
 * the results as text and shows ListaComprasFragment.
 */
final class ConsultaTesoreriaTask extends AsyncTask {

	final ConsultaTesoreriaFragment owner;
	
	ConsultaTesoreriaTask(ConsultaTesoreriaFragment consultaTesoreriaFragment)
    {
		owner = consultaTesoreriaFragment;
    }
	
    protected final Object doInBackground(Object aobj[])
    {
        
        SharedPreferences prefs = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String usuario = prefs.getString("Auth_Usuario", "");
        // Missing numeric credentials default to 0.
        Integer cuenta = prefs.getInt("Auth_Cuenta", 0);
        Integer cliente = prefs.getInt("Auth_Cliente", 0);
        String clave = prefs.getString("Auth_Clave", "");
        
    	Object estadoO;              

        // Todas means no estado filter; otherwise only the entry's first letter is sent and saved.
        if (owner.estadoSpinner.getSelectedItem().equals("Todas")) estadoO = null;
        else estadoO = owner.estadoSpinner.getSelectedItem().toString().substring(0,1);
        
        Calendar fechaSelCal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
        // SubmitConsultaClickListener has already checked that the three fields are non-empty, but
        // non-numeric text still throws NumberFormatException. The month is reduced by 1 for
        // Calendar.
        fechaSelCal.set(Integer.valueOf(owner.fechaPicker.yearDisplay.getText().toString()),
        				Integer.valueOf(ConsultaTesoreriaFragment.padTwoDigits(owner.fechaPicker.monthDisplay.getText().toString())) - 1, 
        				Integer.valueOf(owner.fechaPicker.dayDisplay.getText().toString()));

        
        Object filterCuentaO = null;
        if (prefs.getString("Auth_Rol", "") != null && prefs.getString("Auth_Rol", "").equals("DIST") && (!owner.cuentaSpinner.getSelectedItem().toString().toUpperCase().equals("TODOS")))
        	filterCuentaO = (String) owner.cuentaSpinner.getSelectedItem().toString();
        // The filters are saved before the web call, so they persist even if the call fails; null
        // values remove their keys.
        Editor editor = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
        editor.putString("Consulta_Ventas_Tesoreria_Estado", (String)estadoO);
        editor.putString("Consulta_Ventas_Tesoreria_Cuenta", (String)filterCuentaO);
        editor.putString("Consulta_Ventas_Tesoreria_Fecha", df.format(fechaSelCal.getTime()));
        editor.commit();
        
        owner.resultado = SstWebServiceClient.getInvoices(usuario, clave, cuenta, cliente, df.format(fechaSelCal.getTime()), (String)estadoO, "C", (String) filterCuentaO);
        
        return 1;
    }

    protected final void onPostExecute(Object obj)
    {
    	// Dismissed before either outcome is handled.
    	owner.progressDialog.dismiss();
        
        if (owner.resultado != null)
        {
        	SharedPreferences prefs = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
            String lstFactur = "";
            Map tempMap;
        	Editor editor = prefs.edit();
        	// The reply is cast to an ArrayList of Maps; entries with a codigoRta value are
        	// skipped.
        	for (Iterator itRes = ((ArrayList) owner.resultado).iterator(); itRes .hasNext();)
			{
				tempMap = (Map) itRes.next();
				if (tempMap.get("codigoRta") == null)
				{
					// Each record holds 15 fields joined by one separator character and ends with
					// ;;, so two records read rec1;;rec2;;. monto fills fields 5 and 7. Fields
					// with a null test become "-"; the rest call toString directly, so those keys
					// must be present.
					lstFactur += tempMap.get("numeroOperacion").toString() + 
									"\ufffd" + (tempMap.get("fecha") != null ? tempMap.get("fecha").toString() : "-") + 
									"\ufffd" + (tempMap.get("parte") != null ? tempMap.get("parte").toString() : "-") + 
									"\ufffd" + (tempMap.get("contraparte") != null ? tempMap.get("contraparte").toString() : "-") + 
									"\ufffd" + tempMap.get("monto").toString() + 
									"\ufffd" + (tempMap.get("descripcionEstado") != null ? tempMap.get("descripcionEstado").toString() : "-") + 
									"\ufffd" + tempMap.get("monto").toString() + 
									"\ufffd" + tempMap.get("tipoOperacion").toString() + 
									"\ufffd" + tempMap.get("usuario").toString() + 
									"\ufffd" + tempMap.get("transaccionId").toString() + 
									"\ufffd" + tempMap.get("puedeModificar").toString() + 
									"\ufffd" + tempMap.get("puedeBorrar").toString() + 
									"\ufffd" + tempMap.get("puedeAnular").toString() + 
									"\ufffd" + tempMap.get("puedeConfirmar").toString() + 
									"\ufffd" + (tempMap.get("descripcionProducto") != null ? tempMap.get("descripcionProducto").toString() : "-") +
									";;";
				}				
			}
        	// An empty or fully skipped list stores "" and still opens the list fragment.
        	editor.putString("Consulta_Facturas", lstFactur);
        	// Origin "c" tells the form's next onCreateView to restore the filters saved above.
        	editor.putString("Origen_Consulta_Tesoreria", "c");
        	editor.commit();
        	ListaComprasFragment consVentas = new ListaComprasFragment();
        	owner.getFragmentManager().beginTransaction().replace(R.id.containerV, consVentas).commit();
        }
        else
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner.getActivity());
            builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
            builder.setNegativeButton(com.tusaldovirtual.R.string.ok, new CommErrorDialogListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        super.onPostExecute(obj);
    }
}
