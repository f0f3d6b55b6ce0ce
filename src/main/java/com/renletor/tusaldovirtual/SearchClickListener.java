/*
 * Validates the ConsultaVentasFragment search form and starts the matching query task. The date
 * search (tipoConsulta 0) needs a month, day and year. The number search needs at least one of
 * operation number, area code or phone number. Errors are collected into one message and shown in
 * an alert. With no errors, it opens a progress dialog on the fragment and runs
 * SalesSummaryQueryTask, SalesQueryTask or OperationQueryTask; the task later closes that dialog.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class SearchClickListener implements View.OnClickListener {
    final ConsultaVentasFragment fragment;

    SearchClickListener(ConsultaVentasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Each failed check appends one line, so all missing date parts are reported together in a
        // single alert.
        String error = "";
        if (fragment.tipoConsulta == 0) {
            if (fragment.fechaPicker.monthDisplay.getText().toString() == null || fragment.fechaPicker.monthDisplay.getText().toString().equals("")) {
                error = error.concat("Debe indicar el mes de consulta.\n");
            }

            if (fragment.fechaPicker.dayDisplay.getText().toString() == null || fragment.fechaPicker.dayDisplay.getText().toString().equals("")) {
                error = error.concat("Debe indicar el d\ufffda de consulta.\n");
            }

            if (fragment.fechaPicker.yearDisplay.getText().toString() == null || fragment.fechaPicker.yearDisplay.getText().toString().equals("")) {
                error = error.concat("Debe indicar el a\ufffdo de consulta.\n");
            }
        } else if ((fragment.numeroOperacionEdit.getText() == null || fragment.numeroOperacionEdit.getText().toString().equals("")) && (fragment.codAreaEdit.getText() == null || fragment.codAreaEdit.getText().toString().equals("")) && (fragment.numeroTelefonoEdit.getText() == null || fragment.numeroTelefonoEdit.getText().toString().equals(""))) {
            // This is reached only when all three fields are empty. Any single filled field, even
            // the area code alone, lets the search run.
            error = error.concat("Debe indicar el n\ufffdmero de operaci\ufffdn o el n\ufffdmero de l\ufffdnea.\n");
        }

        if (error.length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage(error).setTitle("Error");
            builder.setNegativeButton(R.string.ok, new SearchErrorDialogListener(this));
            builder.create().show();
        } else {
            // The dialog is indeterminate and cannot be cancelled. It is stored on the fragment
            // before execute so that the task's onPostExecute can dismiss it.
            fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "Por favor espere", "Realizando consulta", true, false);
            if (fragment.tipoConsulta == 0) {
                // The summary check box chooses between the summary query and the detailed sales
                // query.
                if (fragment.resumenCheckBox.isChecked()) {
                    (new SalesSummaryQueryTask(fragment)).execute(new String[]{""});
                } else {
                    (new SalesQueryTask(fragment)).execute(new String[]{""});
                }
            } else {
                (new OperationQueryTask(fragment)).execute(new String[]{""});
            }
        }
    }
}
