package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * Delegates to VenderDocumentoFragment.access$800 when pressed. The dialog closes after that call
 * returns.
 */
final class SaleResetListener implements DialogInterface.OnClickListener {
    final VenderDocumentoFragment fragment;

    SaleResetListener(VenderDocumentoFragment paramVenderDocumentoFragment) {
        this.fragment = paramVenderDocumentoFragment;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        VenderDocumentoFragment.access$800(this.fragment);
    }
}
