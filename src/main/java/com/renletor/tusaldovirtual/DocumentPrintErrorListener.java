/*
 * Dialog button handler that passes the fragment it was built with to the static
 * VenderDocumentoFragment.startBalanceQuery, on the UI thread where dialog clicks arrive.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Delegates to VenderDocumentoFragment.startBalanceQuery when pressed. The dialog closes after that call
 * returns.
 */
final class DocumentPrintErrorListener implements DialogInterface.OnClickListener {
    final VenderDocumentoFragment fragment;

    DocumentPrintErrorListener(VenderDocumentoFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        VenderDocumentoFragment.startBalanceQuery(this.fragment);
    }
}
