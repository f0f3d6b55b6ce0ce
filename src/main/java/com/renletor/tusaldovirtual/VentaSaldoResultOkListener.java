/*
 * Click handler for a result dialog, built with a CuentaListFragment. Its onClick body is empty,
 * so a press only lets the AlertDialog close itself, as it does after any button.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class VentaSaldoResultOkListener implements DialogInterface.OnClickListener {
    final CuentaListFragment owner;

    VentaSaldoResultOkListener(CuentaListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
