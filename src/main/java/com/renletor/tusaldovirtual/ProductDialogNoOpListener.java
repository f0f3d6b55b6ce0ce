package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// SaleTask
final class ProductDialogNoOpListener implements DialogInterface.OnClickListener {
    final SaleTask host;
    ProductDialogNoOpListener(final SaleTask host) { this.host = host; }
    /**
     * Empty handler: pressing the button only closes the dialog, which the platform does by
     * default.
     */
    public final void onClick(DialogInterface dialog, int which) { }
}
