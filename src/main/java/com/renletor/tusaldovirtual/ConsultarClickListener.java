/*
 * Checks that the month, day and year fields of the query date are filled when the query button is
 * clicked. It then opens a non-cancelable progress dialog and starts ConsultaVentasTask, which
 * closes that dialog. If any field is empty, a single error dialog lists every missing one and no
 * task starts.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class ConsultarClickListener implements View.OnClickListener {
	
    private final TesoreriaInfoFragment fragment;

	ConsultarClickListener(TesoreriaInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

    	       
        String message = "";
        
        // toString() on the text never returns null, so only the empty check has effect;
        // non-numeric text still passes here.
        if (fragment.datePicker.monthDisplay.getText().toString() == null ||
            fragment.datePicker.monthDisplay.getText().toString().equals(""))
        	message += "Debe indicar el mes de consulta.\n";
        
        if (fragment.datePicker.dayDisplay.getText().toString() == null ||
        	fragment.datePicker.dayDisplay.getText().toString().equals(""))
        	message += "Debe indicar el d\ufffda de consulta.\n";
        
        if (fragment.datePicker.yearDisplay.getText().toString() == null ||
        	fragment.datePicker.yearDisplay.getText().toString().equals(""))
        	message += "Debe indicar el a\ufffdo de consulta.\n";

        if (message.length() > 0) {
        	AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setMessage(message).setTitle("Error");
    		builder.setNegativeButton(R.string.ok, new TesoreriaInfoValidationListener(this));

			AlertDialog dialog = builder.create();
			dialog.show();
			
            return;
        }
       
        // The dialog is kept on the fragment because ConsultaVentasTask.onPostExecute dismisses
        // it.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(),
                "Por favor espere", "Realizando consulta", true, false);

        (new ConsultaVentasTask(fragment)).execute("");
	}
}
