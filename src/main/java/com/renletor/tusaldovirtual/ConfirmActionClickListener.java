/*
 * Positive button of the confirmation prompt, carrying the action code and operation number chosen
 * in the detail dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ConfirmActionClickListener implements DialogInterface.OnClickListener {
    final ConsultaDepositosFragment fragment;
    final Integer action;
    final String operationNumber;

    ConfirmActionClickListener(ConsultaDepositosFragment input, Integer integer, String string) {
        fragment = input;
        action = integer;
        operationNumber = string;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Only the prompt closes by itself, so the detail dialog beneath it is closed here first.
        fragment.detailDialog.dismiss();

        // Codes below 4 (1 confirm, 2 cancel, 3 delete) go to executeAction; any other code opens
        // the modify screen.
        if (action < 4) {
            fragment.executeAction(action, operationNumber);
        } else {
            fragment.openModify(operationNumber);
        }
    }
}
