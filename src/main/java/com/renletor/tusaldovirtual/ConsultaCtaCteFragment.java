/*
 * Query form with a product spinner, a date picker and, for the DIST role only, an account
 * spinner. onCreateView fills the spinners and restores selections in two passes: first from the
 * Consulta_CtaCte_* values, then from the CnfCh_ConsCtaCte_* drafts that onConfigurationChanged
 * writes, so a draft wins when both exist. The buttons hand off to ConsultaSubmitListener,
 * OpenConsultaListener and CtaCteClearListener. showCtaCteResults turns a result list into one
 * text value and opens CtaCteListFragment. Product names, numeric codes and spinner indices are
 * kept in step by getCodigoProducto and productoToIndex, which both follow the order of the
 * product list.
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
import java.util.Map;

public class ConsultaCtaCteFragment extends Fragment{
    
	public ConsultaCtaCteFragment() { }
    
    View rootView = null;
    
    Spinner cmbProducto;
    Spinner cmbCuenta;
    /**
     * Picker class from this package; its yearDisplay, monthDisplay and dayDisplay views are read
     * and written as text.
     */
    DatePicker datePicker;
    
    Button btnAceptar;
    Button btnCancelar;
    Button btnLimpiar;
    
    LinearLayout panelConsulta;
    TableRow filaCuenta;
    
    String meses[] = {
		"Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"
	};

    SharedPreferences prefs;
    SharedPreferences authPrefs;
        
    ProgressDialog progressDialog = null;
    Object resultado;
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    	    	
    	prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        
        // The product code stays 0 when the spinner is null, as after an earlier call here, or
        // when Pesos is selected, since getCodigoProducto maps Pesos to 0; productoToIndex maps 0
        // back to index 0.
        Integer codProducto = 0;
        if(cmbProducto!=null){
        	if(!cmbProducto.getSelectedItem().equals("Todos")){
        		codProducto = getCodigoProducto();	
        	}
        }
        
        Integer codContraparte = 0;
        // The account code is the part before the first "-": "1234-Name" gives 1234, "Propia"
        // keeps 0, and a non-numeric prefix makes Integer.valueOf throw NumberFormatException.
        if(authPrefs.getString("Auth_Rol", "")!=null && authPrefs.getString("Auth_Rol", "").equals("DIST") && cmbCuenta!=null){
        	String[] cuenta = cmbCuenta.getSelectedItem().toString().split("-");
        	if(cuenta[0]!=null && !cuenta[0].equals("Propia") ) {
    			codContraparte = Integer.valueOf(cuenta[0]);
    		}
        }
        
        Calendar calendar = Calendar.getInstance();
	    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
	    // The month display is 1-based and Calendar months are 0-based. For example, "3" is padded
	    // to "03", read as 3, and set as 2 (March). A date with an empty field, which the form
	    // allows until Aceptar, is not saved.
	    if(datePicker.yearDisplay.length() > 0 && datePicker.monthDisplay.length() > 0 && datePicker.dayDisplay.length() > 0){
	    	calendar.set(Integer.valueOf(datePicker.yearDisplay.getText().toString()), (Integer.valueOf(padTwoDigits(datePicker.monthDisplay.getText().toString())) -1), Integer.valueOf(datePicker.dayDisplay.getText().toString()));
	    	editor.putString("CnfCh_ConsCtaCte_Fecha", dateFormatter.format(calendar.getTime()) );
	    }
	    
        // Both codes are stored as strings because onCreateView reads them with getString and
        // compares them as text.
        editor.putString("CnfCh_ConsCtaCte_Producto", codProducto.toString());
        editor.putString("CnfCh_ConsCtaCte_Contraparte", codContraparte.toString() );
                        
		editor.commit();
		
		// With the spinners set to null, another configuration change before onCreateView runs
		// again stores 0 for both product and account.
		cmbProducto = null;
        cmbCuenta = null;
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        
        //Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.consulta_ctacte_fragment, container, false);
		
		cmbProducto = (Spinner) rootView.findViewById(R.id.cmbProducto);
		btnAceptar = (Button) rootView.findViewById(R.id.btnAceptar);
		btnCancelar = (Button) rootView.findViewById(R.id.btnCancelar);
		btnLimpiar = (Button) rootView.findViewById(R.id.btnLimpiar);
		datePicker = (DatePicker) rootView.findViewById(R.id.datePicker1);	
		filaCuenta = (TableRow) rootView.findViewById(R.id.troCuenta);
		cmbCuenta = (Spinner) rootView.findViewById(R.id.cmbCuenta);
		panelConsulta = (LinearLayout) rootView.findViewById(R.id.panConsult);
		
		authPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE); 
		// Item order fixes the indices used by productoToIndex: Pesos 0, Virtual 1, SUBE 2, SUBE-E
		// y COBROS 3.
		String[] data = "Pesos;;Virtual;;SUBE;;SUBE-E y COBROS".split(";;");
		List<String> lista = new ArrayList<String>(Arrays.asList(data));
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, lista);				
	    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	    cmbProducto.setAdapter(adapter);
	    
	    if(authPrefs.getString("Auth_Rol", "")!=null 
				&& authPrefs.getString("Auth_Rol", "").equals("DIST")){
	    	
	    	// The account row is shown only for the DIST role.
	    	filaCuenta.setVisibility(View.VISIBLE);
	    	
	    	// "Propia" takes index 0, so the i-th stored account sits at spinner index i + 1,
	    	// which is what findIndexCuenta returns. With no stored accounts the string is
	    	// "Propia;;", and split drops the trailing empty piece, leaving only Propia.
	    	String cuentasDist = "Propia;;";
			cuentasDist = cuentasDist.concat(authPrefs.getString("Cuentas_Usuario_Sin_Plat", ""));
	    	
			String[] dataDist = cuentasDist.split(";;");
			List<String> listaDist = new ArrayList<String>(Arrays.asList(dataDist));
			
			ArrayAdapter<String> adapterDist = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, listaDist);				
		    adapterDist.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		    cmbCuenta.setAdapter(adapterDist);
		    
		    if(authPrefs.getString("Consulta_CtaCte_Contraparte", "")!=null && !authPrefs.getString("Consulta_CtaCte_Contraparte", "").equals("")){
		    	cmbCuenta.setSelection(findIndexCuenta( authPrefs.getString("Consulta_CtaCte_Contraparte", "") ));
		    }
		    
		    // Applied after the Consulta_CtaCte_Contraparte value, so a draft from a configuration
		    // change overrides it.
		    if(authPrefs.getString("CnfCh_ConsCtaCte_Contraparte", "")!=null && !authPrefs.getString("CnfCh_ConsCtaCte_Contraparte", "").equals("")){
		    	cmbCuenta.setSelection(findIndexCuenta( authPrefs.getString("CnfCh_ConsCtaCte_Contraparte", "") ));
		    }
	    }
	    
	    if(authPrefs.getString("Consulta_CtaCte_Fecha", "")!=null && !authPrefs.getString("Consulta_CtaCte_Fecha", "").equals("")){
	    	// Splitting on "-" must give at least three parts, or the indexing throws. The draft
	    	// from onConfigurationChanged is formatted yyyy-MM-dd, so its month arrives
	    	// zero-padded.
	    	String[] aFecha = authPrefs.getString("Consulta_CtaCte_Fecha", "").split("-");
	    	datePicker.yearDisplay.setText(aFecha[0]);
	    	datePicker.monthDisplay.setText(aFecha[1]);
	    	datePicker.dayDisplay.setText(aFecha[2]);
	    }
	    
	    if(authPrefs.getString("CnfCh_ConsCtaCte_Fecha", "")!=null && !authPrefs.getString("CnfCh_ConsCtaCte_Fecha", "").equals("")){
	    	String[] aFecha = authPrefs.getString("CnfCh_ConsCtaCte_Fecha", "").split("-");
	    	datePicker.yearDisplay.setText(aFecha[0]);
	    	datePicker.monthDisplay.setText(aFecha[1]);
	    	datePicker.dayDisplay.setText(aFecha[2]);
	    }
	    
	    if(authPrefs.getString("Consulta_CtaCte_Producto", "")!=null && !authPrefs.getString("Consulta_CtaCte_Producto", "").equals("")){
		    cmbProducto.setSelection(productoToIndex( authPrefs.getString("Consulta_CtaCte_Producto", "") ));
	    }
	    
	    // Applied last, so the product draft wins over Consulta_CtaCte_Producto; an unknown code
	    // selects index 0.
	    if(authPrefs.getString("CnfCh_ConsCtaCte_Producto", "")!=null && !authPrefs.getString("CnfCh_ConsCtaCte_Producto", "").equals("")){
		    cmbProducto.setSelection(productoToIndex( authPrefs.getString("CnfCh_ConsCtaCte_Producto", "") ));
	    }
	    
		btnAceptar.setOnClickListener(new ConsultaSubmitListener(ConsultaCtaCteFragment.this));
		btnCancelar.setOnClickListener(new OpenConsultaListener(ConsultaCtaCteFragment.this));
		btnLimpiar.setOnClickListener(new CtaCteClearListener(ConsultaCtaCteFragment.this));
		
		prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)	;		
		
		SharedPreferences.Editor editor = prefs.edit();
        // ConsultaFragment.onConfigurationChanged maps 3 back to a new ConsultaCtaCteFragment, so
        // this form is reopened after a configuration change.
        editor.putInt("CnfCh_IndexSelectedCon", 3); //index
        editor.commit();
		
		return rootView;
    }
	
	/**
	 * Compares the selected label in upper case: "Virtual" becomes "VIRTUAL" and gives 413, while
	 * Pesos or any unknown label gives 0.
	 */
	final int getCodigoProducto(){
		if (cmbProducto.getSelectedItem().toString().toUpperCase()
				.equals("SUBE")) {
			return Integer.valueOf(3297);
		} else if (cmbProducto.getSelectedItem().toString().toUpperCase()
				.equals("VIRTUAL")) {
			return Integer.valueOf(413);
		} else if (cmbProducto.getSelectedItem().toString().toUpperCase()
				.equals("SUBE-E Y COBROS")) {
			return Integer.valueOf(2156);
		} else {
			return 0;
		}
	}
	
	/**
	 * Finds the account whose part before "-" equals code and returns its index plus one, to skip
	 * Propia. With "10-A;;20-B" and code "20", i is 1 and 2 is returned; no match returns 0, which
	 * selects Propia.
	 */
	private int findIndexCuenta(String code) {
		String[] cuentas = authPrefs.getString("Cuentas_Usuario_Sin_Plat", "").split(";;");
		int index = 0;
		for(int i=0 ; i<cuentas.length ; i++) {
			String[] values = cuentas[i].split("-");
			if( values[0].equals(code) ) { 
				index = i + 1;
				break;
			}
		}
		return index; 
	}
	
	// Stores the movements as text and opens the list screen
	static void showCtaCteResults(ConsultaCtaCteFragment fragment, Object result) {
		SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
		String consulta = "";
		for (Map registro : (ArrayList<Map>) result) {
			if (registro.get("codigoRta") == null) {
				consulta = consulta.concat(registro.get("fecha").toString()).concat("\uFFFD")
						.concat(registro.get("datos") != null ? registro.get("datos").toString() : "-").concat("\uFFFD")
						.concat(registro.get("debitos") != null ? registro.get("debitos").toString() : "-").concat("\uFFFD")
						.concat(registro.get("creditos") != null ? registro.get("creditos").toString() : "-").concat("\uFFFD")
						.concat(registro.get("saldo").toString()).concat("\uFFFD")
						.concat(registro.get("observaciones") != null ? registro.get("observaciones").toString() : "-").concat("\uFFFD")
						.concat(registro.get("parte") != null ? registro.get("parte").toString() : "-").concat("\uFFFD")
						.concat(registro.get("contraparte") != null ? registro.get("contraparte").toString() : "-").concat(";;");
			}
		}
		editor.putString("Consulta_Ctacte", consulta);
		// Marks the stored rows as coming from this query, under Origen_Consulta_CtaCte.
		editor.putString("Origen_Consulta_CtaCte", "ctacte");
		editor.commit();
		CtaCteListFragment listFragment = new CtaCteListFragment();
		// The list replaces this form in R.id.containerV, the same container ConsultaFragment uses
		// for its sub-forms.
		fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, listFragment).commit();
	}
	
	private static int productoToIndex(String codigo){
		if(codigo.equals("3297")) {
			return 2;
		} else if(codigo.equals("413")){
			return 1;
		} else if(codigo.equals("2156")){
			return 3;
		} else {
			return 0;
		}
	}
	
	/**
	 * Prefixes "0" to values below 10: "3" gives "03" and "12" stays the same, while "03" becomes
	 * "003", which still parses as 3. A non-numeric value throws NumberFormatException.
	 */
	static String padTwoDigits(String num){
		if(Integer.valueOf(num) < 10){
			return "0".concat(num);
		} else {
			return num;
		}
	}
	
	
}
