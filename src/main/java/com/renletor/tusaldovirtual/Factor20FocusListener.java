package com.renletor.tusaldovirtual;

import android.view.View;

final class Factor20FocusListener
implements View.OnFocusChangeListener
{
final DepositReportFragment fragment;

Factor20FocusListener(DepositReportFragment paramDepositReportFragment)
{
  this.fragment = paramDepositReportFragment;
}

// On losing focus, adds the entered count times the note value to the total.
@Override
public final void onFocusChange(View paramView, boolean paramBoolean)
{
  // Runs only when focus leaves the field and it holds text, so an empty field never changes the
  // total.
  if ((paramBoolean) || (this.fragment.veintePesosField.getText() == null) || (this.fragment.veintePesosField.getText().toString().equals(""))) {
    return;
  }
  // Non-numeric text in either view throws NumberFormatException. Example: total 50, count 4 gives
  // 50 + 4 * 20 = 130.
  Integer localInteger = Integer.valueOf(Integer.valueOf(this.fragment.totalView.getText().toString()).intValue() + Integer.valueOf(this.fragment.veintePesosField.getText().toString()).intValue() * 20);
  this.fragment.totalView.setText(localInteger.toString());
}
}
