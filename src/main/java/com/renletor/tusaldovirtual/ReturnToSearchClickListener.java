/*
 * Back button in the sales list footer. It replaces the fragment in R.id.containerV with a newly
 * built ConsultaVentasFragment, so the search form starts from a new instance.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class ReturnToSearchClickListener implements View.OnClickListener {
    final SalesListFragment fragment;

    ReturnToSearchClickListener(SalesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ConsultaVentasFragment consultaVentasFragment = new ConsultaVentasFragment();
        fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, consultaVentasFragment).commit();
    }
}
