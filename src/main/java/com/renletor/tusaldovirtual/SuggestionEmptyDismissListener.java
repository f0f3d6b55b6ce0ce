package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SuggestionEmptyDismissListener implements DialogInterface.OnClickListener {
    final SuggestionAcceptListener owner;
    
    SuggestionEmptyDismissListener(SuggestionAcceptListener p) {
    	owner = p;
    }

    /**
     * Nothing to do here, because the button closes the dialog and the form stays open.
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
