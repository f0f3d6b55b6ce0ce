/*
 * Handles Aceptar on the CtaCtePendFragment form. It checks that the year, month and day fields of
 * the fragment's DatePicker hold text and shows all missing-field messages in one error dialog.
 * Otherwise it opens a progress dialog and starts CtaCtePendSearchTask.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class CtaCtePendAcceptListener implements View.OnClickListener {

	final CtaCtePendFragment fragment;

	/**
	 * Método llamado al presionar el botón de Aceptar
	 */
	@Override
	public final void onClick(View v) {
		
		// Messages are appended so that several empty fields are reported together, each on its
		// own line.
		String errors = "";

		if (fragment.datePicker.monthDisplay.getText().toString() == null
				|| fragment.datePicker.monthDisplay.getText().toString()
						.equals("")) {
			errors = errors + "Debe indicar el mes de consulta.\n";
		}
		if (fragment.datePicker.dayDisplay.getText().toString() == null
				|| fragment.datePicker.dayDisplay.getText().toString()
						.equals("")) {
			errors = errors + "Debe indicar el d\ufffda de consulta.\n";
		}
		if (fragment.datePicker.yearDisplay.getText().toString() == null
				|| fragment.datePicker.yearDisplay.getText().toString()
						.equals("")) {
			errors = errors + "Debe indicar el a\ufffdo de consulta.\n";
		}

		// Si hay errores muestra cartel
		if (errors.length() > 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					fragment.getActivity());
			builder.setMessage(errors).setTitle("Error");
			builder.setNegativeButton(R.string.ok, new CtaCtePendValidationListener(this));

			AlertDialog dialog = builder.create();
			dialog.show();
		} else {			
			
			// The dialog is indeterminate and not cancelable. It is stored on the fragment before
			// the task starts because onPostExecute dismisses it from there.
			fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "Por favor espere",
					"Realizando consulta", true, false);

			// Ejecuta tarea asincrónica
			new CtaCtePendSearchTask(fragment).execute("");
		}
	}

	/**
	 * Constructor por defecto
	 * 
	 * @param fragment Fragmento.
	 */
	CtaCtePendAcceptListener(CtaCtePendFragment fragment) {
		this.fragment = fragment;
	}
}
