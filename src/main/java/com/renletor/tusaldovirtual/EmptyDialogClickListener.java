/*
 * Empty handler for a CuentaListFragment alert button, so pressing it only closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final CuentaListFragment owner;

    EmptyDialogClickListener(CuentaListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
