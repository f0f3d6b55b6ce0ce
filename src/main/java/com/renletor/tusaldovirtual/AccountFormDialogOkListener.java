/*
 * Keeps a reference to the form, but onClick neither reads it nor does anything, so the button's
 * default dismissal is its whole effect.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Button handler for an AccountFormFragment dialog; the click only closes it.
 */
final class AccountFormDialogOkListener implements DialogInterface.OnClickListener {
    final AccountFormFragment owner;

    AccountFormDialogOkListener(AccountFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
