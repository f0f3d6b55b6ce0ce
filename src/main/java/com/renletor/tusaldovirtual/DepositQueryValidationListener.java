package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DepositQueryValidationListener implements DialogInterface.OnClickListener {
    final DepositQueryClickListener owner;

    DepositQueryValidationListener(final DepositQueryClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
