/*
 * Dialog button handler held by VenderRecargaFragment; its click does nothing, so pressing it only
 * closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// VenderRecargaFragment
final class RechargeNoOpListener implements DialogInterface.OnClickListener {
    final VenderRecargaFragment fragment;
    RechargeNoOpListener(final VenderRecargaFragment fragment) { this.fragment = fragment; }
    public final void onClick(DialogInterface dialog, int which) { }
}
