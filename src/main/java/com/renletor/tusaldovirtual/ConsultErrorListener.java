/*
 * Consult button of the communication-error dialog; it calls openConsultaVentas on the task's
 * fragment so the sale's state can be checked.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// RechargeTask
final class ConsultErrorListener implements DialogInterface.OnClickListener {
    final RechargeTask task;
    ConsultErrorListener(final RechargeTask task) { this.task = task; }
    public final void onClick(DialogInterface dialog, int which) {
        VenderRecargaFragment.openConsultaVentas(task.fragment);
    }
}
