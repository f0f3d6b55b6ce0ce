/*
 * Handles the query form's submit click. It checks that the month, day and year displays of the
 * owner fragment's date picker are filled. If any is empty it shows one error dialog listing every
 * empty part; otherwise it opens a progress dialog and starts CtaCteSearchTask with the owner
 * fragment.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class ConsultaSubmitListener implements View.OnClickListener {

	final ConsultaCtaCteFragment owner;

	ConsultaSubmitListener(final ConsultaCtaCteFragment owner) {
		this.owner = owner;

	}

	@Override
	public final void onClick(View v) {

        // Each empty field appends its own line, so a missing day and year give a two-line message
        // in a single dialog.
        String mensaje = "";

        if (this.owner.datePicker.monthDisplay.getText().toString() == null || this.owner.datePicker.monthDisplay.getText().toString().equals("")){
            mensaje += "Debe indicar el mes de consulta.\n";
        }

        if (this.owner.datePicker.dayDisplay.getText().toString() == null || this.owner.datePicker.dayDisplay.getText().toString().equals("")){
            mensaje += "Debe indicar el d\ufffda de consulta.\n";
        }

        if (this.owner.datePicker.yearDisplay.getText().toString() == null || this.owner.datePicker.yearDisplay.getText().toString().equals("")){
            mensaje += "Debe indicar el a\ufffdo de consulta.\n";
        }

        if (mensaje.length() > 0) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.owner.getActivity());
            alertDialogBuilder.setMessage(mensaje).setTitle("Error");
            alertDialogBuilder.setNegativeButton(R.string.ok, new ValidationErrorDialogListener(this));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
        else{

            // The dialog is indeterminate (true) and not cancelable (false), and it is kept on the
            // owner rather than in a local, so it can be reached outside this listener.
            this.owner.progressDialog = ProgressDialog.show(this.owner.getActivity(), "Por favor espere", "Realizando consulta", true, false);

            CtaCteSearchTask ctaCteSearchTask = new CtaCteSearchTask(
                    this.owner);
            ctaCteSearchTask.execute("");

        }
    }

}
