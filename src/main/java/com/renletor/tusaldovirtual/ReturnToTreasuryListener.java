/*
 * Cancel button of the deposit query form. It swaps a new TesoreriaFragment into R.id.container
 * without a back-stack entry, whereas showDeposits targets R.id.containerV.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentManager;
import android.view.View;

import com.tusaldovirtual.R;

final class ReturnToTreasuryListener implements View.OnClickListener {
    final DepositQueryFragment owner;

    ReturnToTreasuryListener(final DepositQueryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(final View view) {
        TesoreriaFragment treasuryFragment = new TesoreriaFragment();
        FragmentManager manager = this.owner.getFragmentManager();
        manager.beginTransaction().replace(R.id.container, treasuryFragment).commit();
    }
}
