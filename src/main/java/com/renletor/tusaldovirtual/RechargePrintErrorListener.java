/*
 * OK handler of the print error dialog on the recharge screen. It starts a new balance query
 * through VenderRecargaFragment.startConsultaSaldo and then replaces containerV with a new
 * MenuRecargaFragment. The query is launched before the transaction is built, and the commit does
 * not wait for the query to finish.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;

import com.tusaldovirtual.R;

// VenderRecargaFragment
final class RechargePrintErrorListener implements DialogInterface.OnClickListener {
    final VenderRecargaFragment fragment;
    RechargePrintErrorListener(final VenderRecargaFragment fragment) { this.fragment = fragment; }
    public final void onClick(DialogInterface dialog, int which) {
        // Refreshes the balance first, then shows MenuRecargaFragment in containerV
        // without a back-stack entry.
        VenderRecargaFragment.startConsultaSaldo(fragment);

        final FragmentTransaction transaction;
        // A detached fragment has no FragmentManager. The stored context must then be an Activity,
        // or the cast throws.
        if(fragment.getFragmentManager() != null) {
            transaction = fragment.getFragmentManager().beginTransaction();
        } else {
            transaction = ((Activity) fragment.context).getFragmentManager().beginTransaction();
        }

        final MenuRecargaFragment vRFragment = new MenuRecargaFragment();
        transaction.replace(R.id.containerV, vRFragment);
        transaction.commit();
    }
}
