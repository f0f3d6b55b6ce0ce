/*
 * Replaces whatever is in the containerV layout with a new deposit type grid when the attached
 * view is clicked; no back-stack entry is added.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class OpenDepositTypeListener
implements View.OnClickListener
{
final DepositReportFragment fragment;

OpenDepositTypeListener(DepositReportFragment fragment)
{
  this.fragment = fragment;
}

@Override
public final void onClick(View view)
{
  DepositTypeFragment depositTypeFragment = new DepositTypeFragment();
  this.fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, depositTypeFragment).commit();
}
}
