package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ResetClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ResetClickListener(RechargeResultTask rechargeresulttask)
    {
        task = rechargeresulttask;
    }

    /**
     * The amount is cleared before resetForm runs, after a confirmed sale.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        task.fragment.amountText.setText("");
        task.fragment.resetForm();
    }

    final RechargeResultTask task;
}
