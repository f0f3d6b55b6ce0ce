/*
 * OK handler for the communication-error dialog; it does nothing, so clicking only closes the
 * dialog and the typed suggestion stays.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SendErrorDismissListener implements DialogInterface.OnClickListener {
    final SendSuggestionTask owner;
    
    SendErrorDismissListener(SendSuggestionTask owner) {
    	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
