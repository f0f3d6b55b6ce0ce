/*
 * Dismiss-only button for the list of validation errors that RechargeFormClickListener shows;
 * pressing it changes nothing on the form or on its owner.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// RechargeFormClickListener
final class RechargeValidationErrorListener implements DialogInterface.OnClickListener {
    final RechargeFormClickListener owner;
    RechargeValidationErrorListener(final RechargeFormClickListener owner) { this.owner = owner; }
    /**
     * Empty handler: OK only closes the error list so the form can be corrected.
     */
    public final void onClick(DialogInterface dialog, int which) { }
}
