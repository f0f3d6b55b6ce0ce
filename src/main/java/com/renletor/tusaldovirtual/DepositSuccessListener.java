/*
 * After a successful deposit report, pressing OK replaces the container layout with a new
 * TesoreriaFragment, without adding a back-stack entry.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

import com.tusaldovirtual.R;

final class DepositSuccessListener
implements android.content.DialogInterface.OnClickListener
{
final SubmitDepositTask task;

DepositSuccessListener(SubmitDepositTask task)
{
  this.task = task;
}

@Override
public final void onClick(DialogInterface dialog, int which)
{
  TesoreriaFragment tesoreriaFragment = new TesoreriaFragment();
  this.task.fragment.getFragmentManager().beginTransaction().replace(R.id.container, tesoreriaFragment).commit();
}
}
