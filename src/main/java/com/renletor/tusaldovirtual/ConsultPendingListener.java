/*
 * Consult button of the pending-sale dialog; it calls openConsultaVentas on the task's fragment so
 * the pending sale can be followed up.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// RechargeTask
final class ConsultPendingListener implements DialogInterface.OnClickListener {
    final RechargeTask task;
    ConsultPendingListener(final RechargeTask task) { this.task = task; }
    public final void onClick(DialogInterface dialog, int which) {
        VenderRecargaFragment.openConsultaVentas(task.fragment);
    }
}
