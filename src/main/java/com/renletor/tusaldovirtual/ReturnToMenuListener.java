/*
 * Volver button of the confirmed-sale dialog: it starts a balance query for the task's fragment
 * and then moves the screen back to the recharge menu.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;

import com.tusaldovirtual.R;

// RechargeTask
final class ReturnToMenuListener implements DialogInterface.OnClickListener {
    final RechargeTask task;
    ReturnToMenuListener(final RechargeTask task) { this.task = task; }
    public final void onClick(DialogInterface dialog, int which) {
        // Refreshes the balance, then shows MenuRecargaFragment in containerV without a
        // back-stack entry.
        VenderRecargaFragment.startConsultaSaldo(task.fragment);

        final FragmentTransaction transaction;
        // A detached fragment has no FragmentManager, so the transaction comes from the activity
        // held in fragment.context, which must be an Activity.
        if(task.fragment.getFragmentManager() != null) {
            transaction = task.fragment.getFragmentManager().beginTransaction();
        } else {
            transaction = ((Activity) task.fragment.context).getFragmentManager().beginTransaction();
        }

        final MenuRecargaFragment vRFragment = new MenuRecargaFragment();
        transaction.replace(R.id.containerV, vRFragment);
        transaction.commit();
    }
}
