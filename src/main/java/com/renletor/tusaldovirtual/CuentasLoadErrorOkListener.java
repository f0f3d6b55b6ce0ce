package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CuentasLoadErrorOkListener implements DialogInterface.OnClickListener {
    final CuentaListFragment owner;

    CuentasLoadErrorOkListener(CuentaListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
