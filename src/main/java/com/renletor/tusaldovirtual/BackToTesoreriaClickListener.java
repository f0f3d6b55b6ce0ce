/*
 * Click handler that swaps the R.id.container content for a new TesoreriaFragment, removing this
 * form; ConsultaTesoreriaFragment attaches it to its cancel button.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class BackToTesoreriaClickListener
    implements View.OnClickListener
{
    final ConsultaTesoreriaFragment owner;

    BackToTesoreriaClickListener(ConsultaTesoreriaFragment fragment)
    {
        owner = fragment;
    }

    public final void onClick(View v)
    {
        TesoreriaFragment ventasFrag = new TesoreriaFragment();
        owner.getFragmentManager().beginTransaction().replace(R.id.container, ventasFrag).commit();
    }
}
