package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Empty handler: pressing the button only closes the dialog, which AlertDialog buttons do by
 * default.
 */
final class RefreshSalesErrorListener implements DialogInterface.OnClickListener {
    final RefreshSalesTask owner;

    RefreshSalesErrorListener(RefreshSalesTask task) {
        owner = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
