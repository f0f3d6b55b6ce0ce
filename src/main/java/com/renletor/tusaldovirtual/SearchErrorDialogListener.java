/*
 * Listener for the OK button of SearchClickListener's validation alert. Its handler does nothing,
 * and the alert closes on its own.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SearchErrorDialogListener implements DialogInterface.OnClickListener {
    final SearchClickListener parent;

    SearchErrorDialogListener(SearchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
