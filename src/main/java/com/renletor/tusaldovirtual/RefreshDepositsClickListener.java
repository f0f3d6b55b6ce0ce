/*
 * Close button of the success dialog after an action: it starts a FetchDepositsTask, so the
 * deposits are fetched again and the list is rebuilt.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class RefreshDepositsClickListener implements DialogInterface.OnClickListener {
    private final ConsultaDepositosFragment fragment;

    RefreshDepositsClickListener(ConsultaDepositosFragment input) {
        fragment = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        new FetchDepositsTask(fragment).execute("");
    }
}
