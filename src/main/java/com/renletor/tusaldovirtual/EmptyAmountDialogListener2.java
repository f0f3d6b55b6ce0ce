package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

/**
 * OK button of the empty-amount error. Only the dialog closes, and the form keeps its input.
 */
final class EmptyAmountDialogListener2 implements DialogInterface.OnClickListener {
    final SellBalanceAcceptListener acceptListener;
    
    EmptyAmountDialogListener2(SellBalanceAcceptListener sellbalanceacceptlistener) {
        super();
        acceptListener = sellbalanceacceptlistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
