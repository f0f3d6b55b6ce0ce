package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Empty handler: the negative button only closes the validation error dialog.
 */
final class ConsultaVentasValidationListener implements DialogInterface.OnClickListener {
    final ConsultaVentasSearchListener parent;

    ConsultaVentasValidationListener(ConsultaVentasSearchListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
