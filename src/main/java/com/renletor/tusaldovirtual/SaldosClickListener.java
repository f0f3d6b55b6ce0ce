/*
 * Hands a button click straight to ConsultaSaldosFragment.consultarSaldos for the fragment it was
 * given.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class SaldosClickListener
  implements View.OnClickListener
{
  final ConsultaSaldosFragment fragment;

  SaldosClickListener(ConsultaSaldosFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    ConsultaSaldosFragment.consultarSaldos(this.fragment);
  }
}
