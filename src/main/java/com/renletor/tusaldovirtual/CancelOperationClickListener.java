/*
 * Cancel button of a deposit's detail dialog: asks the list fragment to confirm action 2 for the
 * operation number captured when the dialog was built.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class CancelOperationClickListener implements View.OnClickListener {
    private final DepositItemClickListener itemListener;
    final String operationNumber;

    CancelOperationClickListener(DepositItemClickListener item, String input) {
        itemListener = item;
        operationNumber = input;
    }

    @Override
    public final void onClick(View v) {
        itemListener.fragment.confirmAction(2, operationNumber, "anular");
    }
}
