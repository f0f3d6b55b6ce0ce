/*
 * Back button of a confirmed sale: it refreshes the balance and returns to the recharge menu for
 * the fragment the CodeSaleTask served.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.content.DialogInterface;

import com.tusaldovirtual.R;

final class CodeConfirmedBackListener implements DialogInterface.OnClickListener
{
    final CodeSaleTask task;
    
    CodeConfirmedBackListener(CodeSaleTask task)
    {
        this.task = task;
    }
    
    /**
     * Starts the balance refresh first, then replaces containerV with a new MenuRecargaFragment,
     * through the stored context's activity when the fragment is detached.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        VenderCodigoFragment.startBalanceQuery(this.task.fragment);
        // When the fragment is detached, the stored context must be an Activity, or the cast
        // throws ClassCastException.
        MenuRecargaFragment menuFragment = new MenuRecargaFragment();
        (this.task.fragment.getFragmentManager() != null ? this.task.fragment.getFragmentManager()
                : ((Activity) this.task.fragment.context).getFragmentManager()).beginTransaction().replace(R.id.containerV, menuFragment).commit();
    }
}
