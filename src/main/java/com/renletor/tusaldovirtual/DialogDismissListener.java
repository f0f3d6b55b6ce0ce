/*
 * Dialog button listener that holds a RefreshSalesTask. Its click handler runs no code of its own.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final RefreshSalesTask owner;

    DialogDismissListener(RefreshSalesTask task) {
        owner = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
