/*
 * Validates the request text and opens either a yes/no confirmation or an error dialog. Each
 * dialog is wired to a listener that holds this object, which it uses to reach the fragment.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class RequestAcceptListener implements View.OnClickListener {
	final RequestFragment owner;

	RequestAcceptListener(RequestFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {				
		AlertDialog.Builder builder;
		
		// Only an empty string fails; text made of spaces alone still counts as a request and
		// reaches the confirmation dialog.
		if (owner.requestText.getText() != null && !owner.requestText.getText().toString().equals("")) {
			builder = new AlertDialog.Builder(owner.getActivity());
			builder.setMessage("Desea enviar la solicitud?")
				       .setTitle("Confirme");
			builder.setNegativeButton(R.string.no, new RequestDiscardListener(this));
			builder.setPositiveButton(R.string.si, new RequestSendListener(this));
		}
		else {
			builder = new AlertDialog.Builder(owner.getActivity());
	        builder.setMessage("Debe ingresar una solicitud.")
			       .setTitle("Error");
			// The OK handler does nothing, so the dialog simply closes and the typed text is left
			// as it was.
			builder.setNegativeButton(R.string.ok, new RequestEmptyDismissListener(this));
			builder.setIcon(R.drawable.icono_error_28x28);
		}
        
		AlertDialog dialog = builder.create();
        
        dialog.show();
	}
}
