/*
 * Checks that the day, month and year fields are filled and lists each missing one in an error
 * alert. Otherwise it opens a non-cancelable progress dialog and starts ConsultaTesoreriaTask,
 * which dismisses the dialog.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class SubmitConsultaClickListener
    implements View.OnClickListener
{
    final ConsultaTesoreriaFragment owner;

    SubmitConsultaClickListener(ConsultaTesoreriaFragment fragment)
    {
        owner = fragment;
    }

    public final void onClick(View v)
    {
        String errores = "";
        // The checks run month, day, year, so the message lists missing fields in that order, one
        // per line.
        if(owner.fechaPicker.monthDisplay.getText().toString() == null || owner.fechaPicker.monthDisplay.getText().toString().equals(""))
            errores = errores + "Debe indicar el mes de consulta.\n";
        if(owner.fechaPicker.dayDisplay.getText().toString() == null || owner.fechaPicker.dayDisplay.getText().toString().equals(""))
            errores = errores + "Debe indicar el d\ufffda de consulta.\n";
        if(owner.fechaPicker.yearDisplay.getText().toString() == null || owner.fechaPicker.yearDisplay.getText().toString().equals(""))
            errores = errores + "Debe indicar el a\ufffdo de consulta.\n";
        // Only emptiness is checked. The alert's button uses ValidationDialogListener, which just
        // closes it.
        if(errores.length() > 0)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner.getActivity());
            builder.setMessage(errores).setTitle("Error");
            builder.setNegativeButton(R.string.ok, new ValidationDialogListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else
        {
            // The dialog is stored on the fragment before the task starts so onPostExecute can
            // dismiss it; doInBackground does not read its String argument.
            owner.progressDialog = ProgressDialog.show(owner.getActivity(), "Por favor espere", "Realizando consulta", true, false);
            (new ConsultaTesoreriaTask(owner)).execute(new String[] {
                ""
            });
        }
    }
}
