package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class EmptyDialogClickListenerTwo implements DialogInterface.OnClickListener {
    final CuentaListFragment owner;

    EmptyDialogClickListenerTwo(CuentaListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
