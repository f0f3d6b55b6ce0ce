/*
 * OK handler for the empty-request error; it does nothing, and the dialog closes on its own after
 * the click.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class RequestEmptyDismissListener implements DialogInterface.OnClickListener {
    final RequestAcceptListener owner;

    RequestEmptyDismissListener(RequestAcceptListener owner) {
    	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
