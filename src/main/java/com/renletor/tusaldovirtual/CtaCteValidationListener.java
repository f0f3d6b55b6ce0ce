package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Closes the validation error dialog. The button dismisses it, so onClick is empty.
 */
final class CtaCteValidationListener implements
        DialogInterface.OnClickListener {

    final CtaCteAcceptListener owner;

    CtaCteValidationListener(final CtaCteAcceptListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

    }
}
