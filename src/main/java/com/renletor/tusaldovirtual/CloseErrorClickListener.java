/*
 * OK button of ExecuteActionTask's communication-error dialog; it does nothing, because the button
 * click already closes the AlertDialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CloseErrorClickListener implements DialogInterface.OnClickListener {
    private final ExecuteActionTask task;

    CloseErrorClickListener(ExecuteActionTask input) {
        task = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {

    }
}
