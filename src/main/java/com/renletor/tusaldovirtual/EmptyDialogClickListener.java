package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final SellBalanceFragment owner;

    EmptyDialogClickListener(SellBalanceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
