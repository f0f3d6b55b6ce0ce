/*
 * Runs the claims query off the UI thread with the stored credentials and the form's date and
 * status. Back on the UI thread, it flattens the result into one delimited string in preferences
 * and replaces containerV with ReclamosListFragment, which parses that string. In either outcome
 * the progress dialog started by AceptarClickListener is dismissed first. A null result shows a
 * communication-error alert instead of the list.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

final class ReclamosQueryTask extends AsyncTask {

	final ConsultaReclamosFragment fragment;

	private ReclamosQueryTask(ConsultaReclamosFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * The byte parameter is ignored; it only gives package code a way to reach the private
	 * constructor.
	 */
	ReclamosQueryTask(ConsultaReclamosFragment fragment, byte ignored) {
		this(fragment);
	}

	protected final Object doInBackground(Object[] params) {
		SharedPreferences sharedPrefs = fragment.getActivity()
				.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

		String usuario = sharedPrefs.getString("Auth_Usuario", "");
		// Missing credentials fall back to empty strings and 0.
		Integer cuenta = Integer.valueOf(sharedPrefs.getInt("Auth_Cuenta", 0));
		Integer cliente = Integer
				.valueOf(sharedPrefs.getInt("Auth_Cliente", 0));
		String clave = sharedPrefs.getString("Auth_Clave", "");

		Calendar objCalendar;
		SimpleDateFormat sdf;

		String qEstado;

		// "Todas" sends no status filter; any other choice sends just its first letter.
		if (fragment.estadoSpinner.getSelectedItem().equals("Todas")){
			qEstado = null;
		}
		else{
			qEstado = fragment.estadoSpinner.getSelectedItem().toString().substring(0, 1);
		}

		objCalendar = Calendar.getInstance();
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		// This uses the same date arithmetic as the fragment: the month is parsed and reduced by
		// one for Calendar, then formatted back as yyyy-MM-dd.
		objCalendar.set(Integer.valueOf(fragment.datePicker.yearDisplay.getText().toString()).intValue(),
						Integer.valueOf(ConsultaReclamosFragment
								.padWithZero(fragment.datePicker.monthDisplay.getText().toString())).intValue() - 1,
								Integer.valueOf(fragment.datePicker.dayDisplay.getText().toString()).intValue());

		String fecha = sdf.format(objCalendar.getTime());

		// The result goes into the fragment rather than the return value, and onPostExecute reads
		// it from there.
		fragment.result = SstWebServiceClient.getClaims(usuario, clave, cliente,
				cuenta, fecha, qEstado, "R");
		
		return Integer.valueOf(1);
	}

	protected final void onPostExecute(Object result) {
		fragment.progressDialog.dismiss();

		if (fragment.result != null) {
			SharedPreferences prefs = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			// Rows end with ";;", fields within a row are joined by a separator character
			Object claims = "";
			for (Map row : (ArrayList<Map<String, Object>>) fragment.result)
			{
				// Rows carrying a codigoRta are left out. In the rest, fecha, parte, contraparte
				// and descripcionEstado fall back to "-" when null, so every row keeps ten fields
				// in the order ReclamosListFragment reads.
				if (((Map)row).get("codigoRta") == null){
					
					claims = (String)claims + ((Map)row).get("numeroOperacion").toString() +"\ufffd"+ 
						(((Map)row).get("fecha") != null ? ((Map)row)
								.get("fecha").toString(): "-")+"\ufffd"+
								(((Map)row).get("parte") != null ? ((Map)row)
										.get("parte").toString(): "-")+"\ufffd"+ 
										(((Map)row).get("contraparte") != null ? ((Map)row)
												.get("contraparte").toString(): "-")+"\ufffd"+
					((Map)row).get("estado").toString()+"\ufffd"+ 
					(String)(((Map)row).get("descripcionEstado") != null ? ((Map)row)
							.get("descripcionEstado").toString(): "-")+"\ufffd"+
					((Map)row).get("usuario").toString()+"\ufffd"+
					((Map)row).get("transaccionId").toString()+"\ufffd"+ 
					((Map)row).get("observaciones").toString()+"\ufffd"+
					((Map)row).get("respuesta").toString()+";;";
				}
			}
			
			editor.putString("Consulta_Reclamos", (String)claims);
			editor.commit();


			// Created after the commit above, so the new fragment finds the saved text when it
			// builds its view.
			ReclamosListFragment reclamosListFragment = new ReclamosListFragment();
			fragment.getFragmentManager().beginTransaction()
											  .replace(R.id.containerV, reclamosListFragment).commit();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
			builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
			builder.setNegativeButton(R.string.ok,new ReclamosErrorDismissListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}

		super.onPostExecute(result);
	}
}
