/*
 * Runs the sales invoice query for TesoreriaInfoFragment off the main thread and hands the rows to
 * ListaVentasFragment through shared preferences. doInBackground reads the stored credentials and
 * the form's account, status and date, saves those filters, and leaves the web service result in
 * fragment.resultado. onPostExecute reads that field back, closes the progress dialog opened by
 * ConsultarClickListener, and then either serializes the rows or shows a communication error. The
 * result travels through the fragment's field rather than the task's return value, which is always
 * 1.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

final class ConsultaVentasTask extends AsyncTask {
	
	/**
	 * The reference to the fragment that executes this task 
	 */
    private final TesoreriaInfoFragment fragment;
    
	ConsultaVentasTask(TesoreriaInfoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
        
        SharedPreferences authPrefs = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME",
                Context.MODE_PRIVATE);
        
        String username = authPrefs.getString("Auth_Usuario", "");
        Integer accountNumber = authPrefs.getInt("Auth_Cuenta", 0);
        Integer userNumber = authPrefs.getInt("Auth_Cliente", 0);
        String clave = authPrefs.getString("Auth_Clave", "");
        
        String account = null;
        if (authPrefs.getString("Auth_Rol", "") != null && authPrefs.getString("Auth_Rol", "").equals("DIST"))
        	if (!fragment.cmbCuenta.getSelectedItem().toString().toUpperCase().equals("TODOS"))
        		account = fragment.cmbCuenta.getSelectedItem().toString();
        
        // Status is the first letter of the chosen entry, such as "P" for an entry starting with
        // P, or null when "Todas" is selected.
        String status = fragment.cmbEstado.getSelectedItem().equals("Todas") ? null : fragment.cmbEstado.getSelectedItem().toString().substring(0, 1); 
                
        Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The month is shifted to Calendar's zero-based index, so year "2020", month "3" and day
		// "7" format as "2020-03-07". Text that is not a number fails in Integer.valueOf.
		cal.set(Integer.valueOf(fragment.datePicker.yearDisplay.getText().toString()), 
				Integer.valueOf(TesoreriaInfoFragment.padTwoDigits(fragment.datePicker.monthDisplay.getText().toString())) - 1, 
				Integer.valueOf(fragment.datePicker.dayDisplay.getText().toString()));
        
        
        SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME",
 			   Context.MODE_PRIVATE).edit();
        
        // These filters let TesoreriaInfoFragment restore the form later; putString with null
        // removes the key, so "Todas" or an unset account leaves no entry.
        editor.putString("Consulta_Ventas_Tesoreria_Estado", status);
		editor.putString("Consulta_Ventas_Tesoreria_Cuenta", account);
		editor.putString("Consulta_Ventas_Tesoreria_Fecha", sdf.format(cal.getTime()));		
	    editor.commit();
	    
        
        // The web service call blocks this worker thread; onPostExecute treats a null result as a
        // communication failure.
        fragment.resultado = SstWebServiceClient.getInvoices(username, clave,
        		accountNumber, userNumber, sdf.format(cal.getTime()), status, "V", account
		);

        // This value is only passed on to super.onPostExecute; the data itself is in
        // fragment.resultado.
        return 1;
	}
	
	@Override
	protected final void onPostExecute(final Object result)
	{
		// Se apaga la ruedita de progreso que aparece para bloquear el uso de la interfaz gráfica 
		// mientras se ejecuta esta determinada tarea
		fragment.progressDialog.dismiss();
		
		if (fragment.resultado != null)
		{
		    SharedPreferences.Editor editor = fragment.getActivity().
			  getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)
			  .edit();
		    
		    String invoicesList = "";
		    
		    // The result is cast to a list of maps, one per invoice, without a type check.
		    @SuppressWarnings("unchecked")
			ArrayList<Map> invoices = (ArrayList<Map>) fragment.resultado;

		    // Maps holding codigoRta are skipped. Each kept invoice becomes fifteen fields joined
		    // by the same separator character and ended by ";;". Missing fecha, parte,
		    // contraparte, descripcionEstado and descripcionProducto become "-", and monto appears
		    // twice.
		    for (Map invoice : invoices)
		    	if (invoice.get("codigoRta") == null)
					invoicesList += invoice.get("numeroOperacion").toString() + "\ufffd" +
		            ((invoice.get("fecha") != null) ? invoice.get("fecha").toString() : "-") + "\ufffd" +
		            ((invoice.get("parte") != null) ? invoice.get("parte").toString(): "-") + "\ufffd" +
		            ((invoice.get("contraparte") != null) ? invoice.get("contraparte").toString() : "-") +  "\ufffd" +
	            	invoice.get("monto").toString() + "\ufffd" +
	            	((invoice.get("descripcionEstado") != null) ? invoice.get("descripcionEstado").toString() : "-") + "\ufffd" +
		            invoice.get("monto").toString() + "\ufffd" + invoice.get("tipoOperacion").toString() +
					"\ufffd" + invoice.get("usuario").toString() + "\ufffd" + invoice.get("transaccionId").toString() +
					"\ufffd" + invoice.get("puedeModificar").toString() + "\ufffd" + invoice.get("puedeBorrar").toString() +
					"\ufffd" + invoice.get("puedeAnular").toString() + "\ufffd" + invoice.get("puedeConfirmar").toString() +
					"\ufffd" + ((invoice.get("descripcionProducto") != null) ? invoice.get("descripcionProducto").toString() : "-") + ";;";
		    
		    editor.putString("Consulta_Ventas_Tesoreria", invoicesList);
			// Origin "v" tells TesoreriaInfoFragment that the saved Consulta_Ventas_Tesoreria
			// filters came from this sales query, which gates restoring them.
			editor.putString("Origen_Consulta_Tesoreria", "v");
			editor.commit();
	
	        // The list screen replaces the form in R.id.containerV, and the serialized rows stay
	        // in preferences under Consulta_Ventas_Tesoreria.
	        ListaVentasFragment newListaCobros = new ListaVentasFragment();           			
	        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
	        transaction.replace(R.id.containerV, newListaCobros);
	        transaction.commit();

		} else {

		    // On a null result no preferences change and the form stays; the OK button's listener
		    // does nothing beyond the dialog closing.
		    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
			builder.setNegativeButton(R.string.ok, new ConsultaErrorDialogListener(this));

			AlertDialog dialog = builder.create();
			dialog.show();
		}
		
		super.onPostExecute(result);
	}
}
