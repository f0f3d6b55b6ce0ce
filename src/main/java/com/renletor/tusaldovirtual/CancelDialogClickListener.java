/*
 * Negative button of the confirmation prompt, which does nothing; the AlertDialog closes itself
 * and the deposit detail dialog stays open.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ConsultaDepositosFragment fragment;

    CancelDialogClickListener(ConsultaDepositosFragment input) {
        fragment = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
