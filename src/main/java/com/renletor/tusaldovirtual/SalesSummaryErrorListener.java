/*
 * Handles the OK button of the error alert that SalesSummaryQueryTask shows. Clicking it runs no
 * code here.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SalesSummaryErrorListener implements DialogInterface.OnClickListener {
    final SalesSummaryQueryTask task;

    SalesSummaryErrorListener(SalesSummaryQueryTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
