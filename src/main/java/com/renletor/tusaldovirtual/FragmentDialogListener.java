/*
 * Dialog button listener bound to a ConsultaVentasFragment. Its click handler does nothing with
 * the dialog or with the fragment.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class FragmentDialogListener implements DialogInterface.OnClickListener {
    final ConsultaVentasFragment fragment;

    FragmentDialogListener(ConsultaVentasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
