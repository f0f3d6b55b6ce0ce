/*
 * Button listener for ConsultaSubmitListener's validation error dialog; its onClick does nothing,
 * so the form keeps what the user typed.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ValidationErrorDialogListener implements
        DialogInterface.OnClickListener {

    final ConsultaSubmitListener owner;

    ValidationErrorDialogListener(final ConsultaSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

    }
}
