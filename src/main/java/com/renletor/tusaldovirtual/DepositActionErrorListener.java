package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DepositActionErrorListener implements DialogInterface.OnClickListener {
    private final ExecuteActionTask task;

    DepositActionErrorListener(ExecuteActionTask input) {
        task = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {

    }
}
