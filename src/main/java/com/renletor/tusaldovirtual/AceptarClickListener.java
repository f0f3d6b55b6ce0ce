/*
 * Checks the claims-query form when its accept button is pressed, and starts the background query
 * once month, day and year are all filled in. Each empty field adds one line to a single error
 * alert. Otherwise a progress dialog is stored on the fragment and ReclamosQueryTask runs; that
 * task dismisses the dialog when it completes.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class AceptarClickListener
  implements View.OnClickListener
{
  final ConsultaReclamosFragment fragment;

  AceptarClickListener(ConsultaReclamosFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    String error = "";

    if ((this.fragment.datePicker.monthDisplay.getText().toString() == null) || (this.fragment.datePicker.monthDisplay.getText().toString().equals("")))
    {
      error = error.concat("Debe indicar el mes de consulta.\n");
    }

    if ((this.fragment.datePicker.dayDisplay.getText().toString() == null) || (this.fragment.datePicker.dayDisplay.getText().toString().equals("")))
    {
      error = error.concat("Debe indicar el d\ufffda de consulta.\n");
    }

    if ((this.fragment.datePicker.yearDisplay.getText().toString() == null) || (this.fragment.datePicker.yearDisplay.getText().toString().equals("")))
    {
      error = error.concat("Debe indicar el a\ufffdo de consulta.\n");
    }

    if (error.length() > 0)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
      builder.setMessage(error).setTitle("Error");
      builder.setNegativeButton(R.string.ok, new ValidationDismissListener(this));
      AlertDialog dlg = builder.create();

      dlg.show();
    }
    else
    {
      // Assigned before the task starts, because onPostExecute dismisses this same field. It is
      // not cancelable, so the user waits for the result.
      this.fragment.progressDialog = ProgressDialog.show(this.fragment.getActivity(), "Por favor espere", "Realizando consulta", true, false);

      new ReclamosQueryTask(this.fragment, (byte)0).execute(new String[] { "" });
    }
  }
}
