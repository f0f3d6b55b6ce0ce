/*
 * No button of the recharge confirmation dialog; its click does nothing, so declining only closes
 * the dialog and no sale starts.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// RechargeFormClickListener
final class RechargeCancelListener implements DialogInterface.OnClickListener {
    final RechargeFormClickListener owner;
    RechargeCancelListener(final RechargeFormClickListener owner) { this.owner = owner; }
    public final void onClick(DialogInterface dialog, int which) { }
}
