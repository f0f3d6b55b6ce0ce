/*
 * Closes the communication error dialog that SaleTask shows when a sale fails to reach the server,
 * and takes no further action.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// SaleTask
final class PinCommErrorCloseListener implements DialogInterface.OnClickListener {
    final SaleTask host;
    PinCommErrorCloseListener(final SaleTask host) { this.host = host; }
    /**
     * Empty handler: pressing the button only closes the dialog, which the platform does by
     * default.
     */
    public final void onClick(DialogInterface dialog, int which) { }
}
