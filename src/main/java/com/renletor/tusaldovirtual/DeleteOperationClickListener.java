/*
 * Delete button of a deposit's detail dialog: asks the list fragment to confirm action 3 for the
 * operation number captured when the dialog was built, with "borrar" in the prompt.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class DeleteOperationClickListener implements View.OnClickListener {
    private final DepositItemClickListener itemListener;
    final String operationNumber;

    DeleteOperationClickListener(DepositItemClickListener item, String input) {
        itemListener = item;
        operationNumber = input;
    }

    @Override
    public final void onClick(View v) {
        itemListener.fragment.confirmAction(3, operationNumber, "borrar");
    }
}
