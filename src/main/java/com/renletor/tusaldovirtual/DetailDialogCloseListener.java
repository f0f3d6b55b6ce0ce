/*
 * Closes the sale detail dialog that SalesItemClickListener stored on the list fragment when that
 * dialog's close button is clicked.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class DetailDialogCloseListener implements View.OnClickListener {
    final SalesItemClickListener owner;

    DetailDialogCloseListener(SalesItemClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(View view) {
        owner.fragment.detailDialog.dismiss();
    }
}
