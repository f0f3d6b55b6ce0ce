/*
 * Handles the Yes button of the request confirmation by showing a warning dialog with a single OK
 * button.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tusaldovirtual.R;

final class RequestSendListener implements DialogInterface.OnClickListener {
    final RequestAcceptListener owner;
    
    RequestSendListener(RequestAcceptListener owner) {
    	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	// Answering Yes shows one more dialog, whose OK button goes home through
    	// RequestSendErrorOkListener.
    	AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.getActivity());
        builder.setMessage("Se ha producido un error al enviar su solicitud. Por favor, intente m\ufffds tarde.")
		       .setTitle("Solicitud");
        // The OK listener gets the RequestFragment itself, two owner links up, rather than this
        // listener.
        builder.setNegativeButton(R.string.ok, new RequestSendErrorOkListener(owner.owner));
        builder.setIcon(R.drawable.icono_warning_28x28);
        // A separate dialog is built here, and the confirmation dialog passed in as dialog is not
        // touched.
        AlertDialog dialogNew = builder.create();
        dialogNew.show();
    }
}
