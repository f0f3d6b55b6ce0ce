/*
 * OK handler for the empty-suggestion error; it does nothing, and the dialog closes after the
 * click, leaving the form as it was.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SuggestionEmptyDismissListener implements DialogInterface.OnClickListener {
    final SuggestionAcceptListener owner;
    
    SuggestionEmptyDismissListener(SuggestionAcceptListener owner) {
    	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
