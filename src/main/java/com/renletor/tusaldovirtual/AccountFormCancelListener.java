/*
 * Leaves the new-account form by swapping a fresh SistemaFragment into the container; no draft
 * values are saved on this path.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

// Click Listener de SISTEMA botón
final class AccountFormCancelListener implements View.OnClickListener {

    /**
     * The form whose FragmentManager runs the replacement.
     */
    final AccountFormFragment owner;

    AccountFormCancelListener(AccountFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SistemaFragment sistemaFragment = new SistemaFragment();

        // Replaces whatever is in R.id.container, not containerV, with a new SistemaFragment on
        // every click.
        owner.getFragmentManager().beginTransaction()
                .replace(R.id.container, sistemaFragment)
                .commit();
    }
}
