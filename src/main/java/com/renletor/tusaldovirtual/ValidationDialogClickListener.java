/*
 * OK button handler for DepositQueryClickListener's validation alert; doing nothing leaves the
 * form open so the empty date fields can be filled.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ValidationDialogClickListener implements DialogInterface.OnClickListener {
    final DepositQueryClickListener owner;

    ValidationDialogClickListener(final DepositQueryClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
