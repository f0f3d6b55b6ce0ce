package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DepositActionNoListener implements DialogInterface.OnClickListener {
    final ConsultaDepositosFragment fragment;

    DepositActionNoListener(ConsultaDepositosFragment input) {
        fragment = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
