/*
 * Click handler that replaces R.id.container with a new HomeFragment, the same target as portrait
 * grid position 3 in ConsultaItemClickListener.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class ConsultaNavigationClickListener
    implements View.OnClickListener
{
    final ConsultaFragment owner;

    ConsultaNavigationClickListener(ConsultaFragment fragment)
    {
        owner = fragment;
    }

    public final void onClick(View v)
    {
        HomeFragment home = new HomeFragment();
        owner.getFragmentManager().beginTransaction().replace(R.id.container, home).commit();
    }
}
