/*
 * Builds a fresh TesoreriaFragment on every press and swaps it into R.id.container through the
 * owner's fragment manager. The transaction has no addToBackStack call, so Back cannot undo it.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import com.tusaldovirtual.R;

/**
 * Cancel on the balance request screen: drops the form and shows TesoreriaFragment in the outer
 * container.
 */
final class SolicitarSaldoBackListener implements View.OnClickListener {
    final SolicitarSaldoFragment owner;

    SolicitarSaldoBackListener(SolicitarSaldoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Fragment newFragment = new TesoreriaFragment();
        FragmentManager fragmentManager = owner.getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, newFragment)
                .commit();
    }
}
