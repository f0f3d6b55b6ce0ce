/*
 * When clicked, puts a new ConsultaFragment into the R.id.container view, using the fragment
 * manager of the ConsultaVentasFragment it was built with.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class OpenConsultaClickListener implements View.OnClickListener {
    final ConsultaVentasFragment fragment;

    OpenConsultaClickListener(ConsultaVentasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ConsultaFragment consultaFragment = new ConsultaFragment();
        // replace removes whatever fragment sits in the container. The transaction is never added
        // to the back stack, so Back does not return to the previous fragment.
        fragment.getFragmentManager().beginTransaction().replace(R.id.container, consultaFragment).commit();
    }
}
