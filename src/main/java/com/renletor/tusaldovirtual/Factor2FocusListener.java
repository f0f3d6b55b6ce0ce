package com.renletor.tusaldovirtual;

import android.view.View;

final class Factor2FocusListener
implements View.OnFocusChangeListener
{
final DepositReportFragment fragment;

Factor2FocusListener(DepositReportFragment paramDepositReportFragment)
{
  this.fragment = paramDepositReportFragment;
}

// On losing focus, adds the entered count times the coin value to the total.
@Override
public final void onFocusChange(View paramView, boolean paramBoolean)
{
  // Runs only when focus leaves the field and it holds text, so an empty field never changes the
  // total.
  if ((paramBoolean) || (this.fragment.dosPesosField.getText() == null) || (this.fragment.dosPesosField.getText().toString().equals(""))) {
    return;
  }
  // Non-numeric text in either view throws NumberFormatException. Example: total 15, count 4 gives
  // 15 + 4 * 2 = 23.
  Integer localInteger = Integer.valueOf(Integer.valueOf(this.fragment.totalView.getText().toString()).intValue() + Integer.valueOf(this.fragment.dosPesosField.getText().toString()).intValue() * 2);
  this.fragment.totalView.setText(localInteger.toString());
}
}
