package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ResetClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ResetClickListener(DocumentSaleTask task)
    {
        this.task = task;
    }

    /**
     * The amount is cleared before the balance refresh starts, after a confirmed sale.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        task.amountText.setText("");
        VenderDocumentoFragment.startBalanceQuery(task.fragment);
    }

    final DocumentSaleTask task;
}
