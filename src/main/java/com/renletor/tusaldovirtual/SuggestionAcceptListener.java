/*
 * Checks that a suggestion was typed, then asks for confirmation. It passes itself to the dialog
 * listeners, which reach the SuggestionFragment through owner.owner.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class SuggestionAcceptListener implements View.OnClickListener {
	final SuggestionFragment owner;

	SuggestionAcceptListener(SuggestionFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {				
		AlertDialog.Builder builder;
		
		// The check rejects only an empty string; whitespace alone passes and goes on to be sent.
		if (owner.suggestionText.getText() != null && !owner.suggestionText.getText().toString().equals("")) {
			builder = new AlertDialog.Builder(owner.getActivity());
			builder.setMessage("Desea enviar la sugerencia?")
				       .setTitle("Confirme");
			builder.setNegativeButton(R.string.no, new SuggestionDiscardListener(this));
			// Yes starts the send through SuggestionSendListener, and No goes home through
			// SuggestionDiscardListener.
			builder.setPositiveButton(R.string.si, new SuggestionSendListener(this));
		}
		else {
			builder = new AlertDialog.Builder(owner.getActivity());
	        builder.setMessage("Debe ingresar una sugerencia.")
			       .setTitle("Error");
			builder.setNegativeButton(R.string.ok, new SuggestionEmptyDismissListener(this));
			builder.setIcon(R.drawable.icono_error_28x28);
		}
        
		AlertDialog dialog = builder.create();
        
        dialog.show();
	}
	
}
