/*
 * Builds the sales query form, with status, date and, for the DIST role, an account, and restores
 * its values from shared preferences. Two sets of saved keys feed it. The
 * Consulta_Ventas_Tesoreria_* filters written by ConsultaVentasTask are used only when
 * Origen_Consulta_Tesoreria is "v". The CnfCh_TesConsVent_* values written by
 * onConfigurationChanged are applied afterwards, so they take precedence. The buttons go to
 * ConsultarClickListener, CancelarClickListener and LimpiarClickListener, which, like
 * ConsultaVentasTask, read and write the view fields directly.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * This fragment is used to query the treasury sales
 */
public final class TesoreriaInfoFragment extends Fragment {

    TableRow troCuenta;

    Spinner cmbCuenta;

    LinearLayout panConsulta;

    /**
     * Resolves to the DatePicker type in this package; the query date is held as text in its
     * yearDisplay, monthDisplay and dayDisplay fields.
     */
    DatePicker datePicker;

    Button btnAceptar;
    Button btnCancelar;
    Button btnLimpiar;
    /**
     * Positions used in these files: 0 for "C", 1 for "P", 2 for "A", and 3 for no status filter.
     */
    Spinner cmbEstado;

    /**
     * prefs and authPrefs both open the same AUTHENTICATION_FILE_NAME file; prefs is read for
     * restoring, and authPrefs supplies the editors.
     */
    SharedPreferences prefs;

    /**
     * Set by ConsultarClickListener and dismissed by ConsultaVentasTask.onPostExecute.
     */
    ProgressDialog progressDialog;

    /**
     * Invoice list written by ConsultaVentasTask on its worker thread and read back in
     * onPostExecute; null signals a failed call.
     */
    Object resultado;

    String[] mesesAbreviados = { "Ene", "Feb", "Mar", "Abr", "May", "Jun",
            "Jul", "Ago", "Sep", "Oct", "Nov", "Dic" };

    SharedPreferences authPrefs;

    private int indexOfCuenta(String userId) {
        int result = 0;
        String[] users = prefs.getString("Cuentas_Usuario_Sin_Plat", "").split(";;");
        for (int i = 0; i < users.length; i++) {
            if (users[i].toString().equals(userId)) {
                result = i+1;
                break;
            }
        }
        return result;
    }

    /**
     * Like indexOfCuenta, but it compares only the text before the first "-" of each entry, the
     * form onConfigurationChanged saves; with "12-a;;34-b", "34" gives 2.
     */
    private int indexOfContraparte(String contraparte) {
        int result = 0;
        String[] users = prefs.getString("Cuentas_Usuario_Sin_Plat", "").split(";;");
        for (int i = 0; i < users.length; i++) {
            if (users[i].split("-")[0].toString().equals(contraparte)) {
                result = i+1;
                break;
            }
        }
        return result;
    }

    /**
     * Adds a leading zero below 10, so "3" becomes "03", while "03" becomes "003", which parses to
     * the same number. Empty or non-numeric text throws NumberFormatException.
     */
    static String padTwoDigits(String from) 
    {
        int value = Integer.valueOf(from);
        return (value < 10) ? "0" + from : from;
    }

    /**
     * Saves the form's account, date and status under the CnfCh_TesConsVent_* keys so onCreateView
     * can restore them after the view is rebuilt, then drops both spinner references.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
         super.onConfigurationChanged(newConfig);
         
         authPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME",
    			Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = authPrefs.edit();
       
         
         
         Calendar cal = Calendar.getInstance();
 		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
 		 // Calendar months are zero-based, hence the minus one: month text "3" gives index 2. The
 		 // zero added by padTwoDigits does not change the parsed number. With the day, month or
 		 // year empty the calendar keeps today's date, which is saved instead.
 		 if (!datePicker.yearDisplay.getText().toString().equals("") && !datePicker.monthDisplay.getText().toString().equals("") && !datePicker.dayDisplay.getText().toString().equals(""))
 			 cal.set(Integer.valueOf(datePicker.yearDisplay.getText().toString()), 
 					 Integer.valueOf(padTwoDigits(datePicker.monthDisplay.getText().toString())) - 1, 
 					 Integer.valueOf(datePicker.dayDisplay.getText().toString()));
         
        String account = null;
        if (prefs.getString("Auth_Rol", "") != null && prefs.getString("Auth_Rol", "").equals("DIST"))
        	if (cmbCuenta != null && cmbCuenta.getSelectedItem() != null && !cmbCuenta.getSelectedItem().toString().equals("Todos"))
        		account = cmbCuenta.getSelectedItem().toString().split("-")[0];
       
        // Status is the first letter of the selected entry, or null for "Todas" or a spinner
        // already released by an earlier configuration change (the form was left with Back).
        // Storing null under a key removes that key.
        String status = cmbEstado == null || cmbEstado.getSelectedItem().equals("Todas") ? null : cmbEstado.getSelectedItem().toString().substring(0, 1); 
        
        editor.putString("CnfCh_TesConsVent_Contraparte", account);
 		editor.putString("CnfCh_TesConsVent_Fecha", sdf.format(cal.getTime()));
 		editor.putString("CnfCh_TesConsVent_Estado", status);
 		editor.commit();
        
        // With the spinners null, a later call saves no account and no status; onCreateView
        // assigns them again.
        cmbCuenta  = null;
        cmbEstado = null;
        
        
    }
	
	/**
	 * Inflates the form, restores account, status and date in a fixed order where later blocks
	 * override earlier ones, then wires the buttons.
	 */
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
        View rootView = inflater.inflate(R.layout.tesoreria_ventas_fragment, container, false);

	     
        cmbEstado = (Spinner) rootView.findViewById(R.id.cmbEstado);
        btnAceptar = (Button) rootView.findViewById(R.id.btnAceptar);
        btnCancelar = (Button) rootView.findViewById(R.id.btnCancelar);
        btnLimpiar = (Button) rootView.findViewById(R.id.btnLimpiar);
        datePicker = (DatePicker) rootView.findViewById(R.id.datePicker1);
        troCuenta = (TableRow) rootView.findViewById(R.id.troCuenta);
        cmbCuenta = (Spinner) rootView.findViewById(R.id.cmbCuenta);
        panConsulta = (LinearLayout) rootView.findViewById(R.id.panConsult);
        
        // prefs has to be set before any restore step, because indexOfCuenta and
        // indexOfContraparte read it.
        prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        
        if (prefs.getString("Auth_Rol", "") != null && prefs.getString("Auth_Rol", "").equals("DIST")) {
        	troCuenta.setVisibility(View.VISIBLE);
        	
        	String[] userIds = ("Todos" + ";;" + 
					prefs.getString("Cuentas_Usuario_Sin_Plat", "")).split(";;");
			
			List<String> userIdsList = new ArrayList<String>(Arrays.asList(userIds));
        	
			ArrayAdapter<String> userIdsListAdapter = new ArrayAdapter<String>(this.getActivity(),
            		android.R.layout.simple_dropdown_item_1line, userIdsList);
			userIdsListAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			cmbCuenta.setAdapter(userIdsListAdapter);
			
			// An account from this sales query, origin "v", is reselected by whole-entry match,
			// and falls back to position 0 when it is not found.
			if (prefs.getString("Consulta_Ventas_Tesoreria_Cuenta", "") != null && !prefs.getString("Consulta_Ventas_Tesoreria_Cuenta", "").equals(""))
				if (prefs.getString("Origen_Consulta_Tesoreria", "") != null)
					if (prefs.getString("Origen_Consulta_Tesoreria", "").equals("v"))
						cmbCuenta.setSelection(indexOfCuenta(prefs.getString("Consulta_Ventas_Tesoreria_Cuenta", "")));
			
			// Applied second, so an account saved by onConfigurationChanged overrides the one
			// above; it holds only the text before "-", hence indexOfContraparte.
			if (prefs.getString("CnfCh_TesConsVent_Contraparte", "") != null && !prefs.getString("CnfCh_TesConsVent_Contraparte", "").equals(""))
				cmbCuenta.setSelection(indexOfContraparte(prefs.getString("CnfCh_TesConsVent_Contraparte", "")));
			
				
        } 
        
        
 		// Se coloca el estado de la última consulta de ventas
 		if (prefs.getString("Consulta_Ventas_Tesoreria_Estado", "") != null && !prefs.getString("Consulta_Ventas_Tesoreria_Estado", "").equals("")
 				&& prefs.getString("Origen_Consulta_Tesoreria", "") != null
 				&& prefs.getString("Origen_Consulta_Tesoreria", "").equals("v"))
		{
			// "P" maps to 1, "C" to 0, "A" to 2, and any other letter to 0. When no status is
			// saved the else branch picks 3, and a saved status from another origin leaves the
			// spinner as it is.
			if (prefs.getString("Consulta_Ventas_Tesoreria_Estado", "").equals("P"))
				cmbEstado.setSelection(1);
			else if (prefs.getString("Consulta_Ventas_Tesoreria_Estado", "").equals("C"))
				cmbEstado.setSelection(0);
			else if (prefs.getString("Consulta_Ventas_Tesoreria_Estado", "").equals("A"))
				cmbEstado.setSelection(2);
			else
				cmbEstado.setSelection(0);
		}
		else if (prefs.getString("Consulta_Ventas_Tesoreria_Estado", "").equals(""))
			cmbEstado.setSelection(3);
		
				
		// Runs after the block above, so a non-empty saved status wins. A configuration change
		// always saves the date, so a saved date with no status means "Todas" was chosen, which
		// selects position 3; with nothing saved, the status restored above stays.
		if (prefs.getString("CnfCh_TesConsVent_Estado", "") != null && !prefs.getString("CnfCh_TesConsVent_Estado", "").equals(""))
			{
				// Same letter-to-position mapping as the block above.
				if (prefs.getString("CnfCh_TesConsVent_Estado", "").equals("P"))
					cmbEstado.setSelection(1);
				else if (prefs.getString("CnfCh_TesConsVent_Estado", "").equals("C"))
					cmbEstado.setSelection(0);
				else if (prefs.getString("CnfCh_TesConsVent_Estado", "").equals("A"))
					cmbEstado.setSelection(2);
				else
					cmbEstado.setSelection(0);
			}
	        else if (!prefs.getString("CnfCh_TesConsVent_Fecha", "").equals(""))
				cmbEstado.setSelection(3);
			
        // Se coloca la fecha de la última consulta de ventas
        if (prefs.getString("Consulta_Ventas_Tesoreria_Fecha", "") != null && !prefs.getString("Consulta_Ventas_Tesoreria_Fecha", "").equals(""))
			if (prefs.getString("Origen_Consulta_Tesoreria", "") != null)
				if (prefs.getString("Origen_Consulta_Tesoreria", "").equals("v"))
				{
					// The saved date is in "yyyy-MM-dd" form, so splitting on "-" gives year,
					// month and day; "2020-03-07" shows month "03" with its zero.
					String consDate = prefs.getString("Consulta_Ventas_Tesoreria_Fecha", "");
					
					
					String[] dateChunks = consDate.split("-");
					datePicker.yearDisplay.setText(dateChunks[0]);
					datePicker.monthDisplay.setText(dateChunks[1]);
					datePicker.dayDisplay.setText(dateChunks[2]);
				}
			
			
		// Applied after the query date, so a date saved by onConfigurationChanged takes
		// precedence.
		if (prefs.getString("CnfCh_TesConsVent_Fecha", "") != null && !prefs.getString("CnfCh_TesConsVent_Fecha", "").equals(""))
		{
			String consDate = prefs.getString("CnfCh_TesConsVent_Fecha", "");
			
			
			String[] dateChunks = consDate.split("-");
			datePicker.yearDisplay.setText(dateChunks[0]);
			datePicker.monthDisplay.setText(dateChunks[1]);
			datePicker.dayDisplay.setText(dateChunks[2]);
        }
        
        // Each listener holds this fragment and reads its view fields on click.
        btnAceptar.setOnClickListener(new ConsultarClickListener(this));

        btnCancelar.setOnClickListener(new CancelarClickListener(this));

        btnLimpiar.setOnClickListener(new LimpiarClickListener(this));
                
        authPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME",
  			  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = authPrefs.edit();
        // Writes 13 to CnfCh_IndexSelectedTes; TesoreriaVentasTipoFragment writes 2 to the same key.
        editor.putInt("CnfCh_IndexSelectedTes", 13);
        editor.commit();
         
        return rootView;
    }
}
