package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DepositQueryErrorListener implements DialogInterface.OnClickListener {
    final DepositQueryTask owner;

    DepositQueryErrorListener(final DepositQueryTask task) {
        this.owner = task;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
