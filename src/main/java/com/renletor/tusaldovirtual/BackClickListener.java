/*
 * Leaves the deposit list for the query screen by putting a new DepositQueryFragment into
 * R.id.containerV.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import com.tusaldovirtual.R;

final class BackClickListener implements View.OnClickListener {
    final ConsultaDepositosFragment fragment;

    BackClickListener(ConsultaDepositosFragment input) {
        fragment = input;
    }

    @Override
    public final void onClick(View v) {
        // Create new fragment and transaction
        Fragment newFragment = new DepositQueryFragment();

        // A detached fragment has no manager of its own, so the manager then comes from the
        // activity kept in fragment.context.
        FragmentManager fragmentManager = (fragment.getFragmentManager() != null ? fragment.getFragmentManager() : ((Activity) fragment.context).getFragmentManager());
        // Replace whatever is in the containerV view with this fragment
        fragmentManager.beginTransaction().replace(R.id.containerV, newFragment).commit();
    }
}
