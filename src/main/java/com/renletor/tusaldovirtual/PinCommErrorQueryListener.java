/*
 * Second button of SaleTask's communication error dialog: it builds a new StatusQueryListener on
 * the task's fragment and forwards the same dialog and button index to it.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// SaleTask
final class PinCommErrorQueryListener implements DialogInterface.OnClickListener {
    final SaleTask host;
    PinCommErrorQueryListener(final SaleTask host) { this.host = host; }
    public final void onClick(DialogInterface dialog, int which) {
        // Asks the fragment held by the SaleTask for the status of the pending transaction.
        new StatusQueryListener(host.fragment).onClick(dialog, which);
    }
}
