/*
 * Cancels the claims query by swapping a new SistemaFragment into the container view, without
 * saving the form's fields.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class CancelClickListener
  implements View.OnClickListener
{
  final ConsultaReclamosFragment fragment;

  CancelClickListener(ConsultaReclamosFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    SistemaFragment sistema = new SistemaFragment();

    this.fragment.getFragmentManager().beginTransaction().replace(R.id.container, sistema).commit();
  }
}
