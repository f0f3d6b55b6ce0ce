/*
 * Button listener for a dialog tied to VenderSaldoFragment; its click does nothing, so pressing
 * the button only closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SaleResultDialogListener implements DialogInterface.OnClickListener {
    final VenderSaldoFragment fragment;

    SaleResultDialogListener(VenderSaldoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
