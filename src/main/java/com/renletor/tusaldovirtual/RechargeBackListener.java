package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

import com.tusaldovirtual.R;

final class RechargeBackListener implements DialogInterface.OnClickListener
{
    final RechargeSubmitTask task;
    
    RechargeBackListener(RechargeSubmitTask paramRechargeSubmitTask)
    {
        this.task = paramRechargeSubmitTask;
    }
    
    /**
     * Starts the balance refresh first, then replaces containerV with a new MenuRecargaFragment.
     * getFragmentManager() must be non-null.
     */
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        VenderCodigoFragment.startBalanceQuery(this.task.fragment);
        MenuRecargaFragment localMenuRecargaFragment = new MenuRecargaFragment();
        this.task.fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, localMenuRecargaFragment).commit();
    }
}
