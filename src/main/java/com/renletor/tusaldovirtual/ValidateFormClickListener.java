/*
 * Validates the account form's required fields on tap and shows either an error alert listing
 * every missing field or the review layout. The page marker and shared preferences are written on
 * the fragment before any check.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.tusaldovirtual.R;

/**
 * Checks the AccountFormFragment form and, when nothing is missing, switches from input to review.
 */
final class ValidateFormClickListener implements View.OnClickListener {

	final AccountFormFragment fragment;
	final Button btnAceptar;
	final Button btnSiguiente;
	final Button btnAnterior;

	ValidateFormClickListener(AccountFormFragment fragment,
			Button btnAceptar, Button btnSiguiente, Button btnAnterior) {
		this.fragment = fragment;
		this.btnAceptar = btnAceptar;
		this.btnSiguiente = btnSiguiente;
		this.btnAnterior = btnAnterior;
	}

	@Override
	public final void onClick(View view) {
		// The page is stored as "2" and committed before validation, so it is saved even when the
		// form has errors.
		fragment.cuentaPage = "2";
		fragment.authPrefs = fragment.getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = fragment.authPrefs.edit();
		editor.putString("CnfCh_Cuenta_Page", fragment.cuentaPage);
		editor.commit();
		// Each missing field adds one line ending in a newline, so an empty usuario and an empty
		// descripcion give two lines.
		String errorMessage = "";

		if (fragment.usuarioText.getText().toString().equals(""))
			errorMessage = errorMessage.concat("Debe ingresar el usuario\n");
		if (fragment.descripcionText.getText().toString().equals(""))
			errorMessage = errorMessage.concat("Debe ingresar la descripci\ufffdn\n");
		// The null check runs first, so toString is never called when the spinner has no
		// selection.
		if (fragment.listaPreciosSpinner.getSelectedItem() == null
				|| fragment.listaPreciosSpinner.getSelectedItem().toString().equals(""))
			errorMessage = errorMessage.concat("Debe ingresar la lista de precios\n");
		if (errorMessage.length() > 0) {
			// Hay errores

			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setMessage(errorMessage).setTitle("Error");
			// The Cerrar button uses DialogNoOpListener, and the form stays in input mode.
			builder.setNegativeButton(R.string.cerrar, new DialogNoOpListener(this));

			AlertDialog dialog = builder.create();
			dialog.setIcon(R.drawable.icono_warning_28x28);
			dialog.show();
		} else {
			// Review mode shows Aceptar and Anterior and hides Siguiente.
			btnAceptar.setVisibility(View.VISIBLE);
			btnSiguiente.setVisibility(View.GONE);
			fragment.inputView.setVisibility(View.GONE);
			fragment.reviewView.setVisibility(View.VISIBLE);
			btnAnterior.setVisibility(View.VISIBLE);
			fragment.buttonsLayout.setWeightSum(3);
		}

	}
}
