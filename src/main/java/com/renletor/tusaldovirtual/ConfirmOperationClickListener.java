/*
 * Confirm button of a deposit's detail dialog: asks the list fragment to confirm action 1 for the
 * operation number captured when the dialog was built, with "confirmar" in the prompt.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class ConfirmOperationClickListener implements View.OnClickListener {
    private final DepositItemClickListener itemListener;
    final String operationNumber;

    ConfirmOperationClickListener(DepositItemClickListener item, String input) {
        itemListener = item;
        operationNumber = input;
    }

    @Override
    public final void onClick(View v) {
        itemListener.fragment.confirmAction(1, operationNumber, "confirmar");
    }
}
