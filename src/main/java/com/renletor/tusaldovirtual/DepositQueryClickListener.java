/*
 * Handles the accept button of the deposit query form. It checks that day, month and year are
 * filled in and shows one alert listing every empty field. Otherwise it opens a blocking progress
 * dialog and starts DepositQueryTask, which reads the form's widgets itself and later dismisses
 * that dialog.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class DepositQueryClickListener implements View.OnClickListener {
    final DepositQueryFragment owner;

    DepositQueryClickListener(final DepositQueryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Messages accumulate, so a form with all three date fields empty gets a single alert with
        // three lines.
        String validationMessage = "";
        if (this.owner.datePicker.monthDisplay.getText().toString() == null || this.owner.datePicker.monthDisplay.getText().toString().equals("")) {
            validationMessage = validationMessage + "Debe indicar el mes de consulta.\n";
        }
        if (this.owner.datePicker.dayDisplay.getText().toString() == null || this.owner.datePicker.dayDisplay.getText().toString().equals("")) {
            validationMessage = validationMessage + "Debe indicar el d\uFFFDa de consulta.\n";
        }
        if (this.owner.datePicker.yearDisplay.getText().toString() == null || this.owner.datePicker.yearDisplay.getText().toString().equals("")) {
            validationMessage = validationMessage + "Debe indicar el a\uFFFDo de consulta.\n";
        }
        if (validationMessage.length() > 0) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.owner.getActivity());
            dialogBuilder.setMessage(validationMessage).setTitle("Error");
            dialogBuilder.setNegativeButton(R.string.ok, new ValidationDialogClickListener(this));
            dialogBuilder.create().show();
        } else {
            // The dialog is indeterminate and not cancelable, so the form cannot be used until
            // DepositQueryTask's onPostExecute dismisses it. The task ignores the string passed to
            // execute.
            this.owner.progressDialog = ProgressDialog.show(this.owner.getActivity(), "Por favor espere", "Realizando consulta", true, false);
            new DepositQueryTask(this.owner).execute(new String[]{""});
        }
    }
}
