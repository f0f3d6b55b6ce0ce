/*
 * Closes the deposit detail dialog, reaching it through the item listener's fragment, which holds
 * the dialog being shown.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    private final DepositItemClickListener itemListener;

    CloseDialogClickListener(DepositItemClickListener item) {
        itemListener = item;
    }

    @Override
    public final void onClick(View v) {
        itemListener.fragment.detailDialog.dismiss();
    }
}
