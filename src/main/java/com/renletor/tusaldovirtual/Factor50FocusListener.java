package com.renletor.tusaldovirtual;

import android.view.View;

final class Factor50FocusListener
implements View.OnFocusChangeListener
{
final DepositReportFragment fragment;

Factor50FocusListener(DepositReportFragment paramDepositReportFragment)
{
  this.fragment = paramDepositReportFragment;
}

// On losing focus, adds the entered count times the note value to the total.
@Override
public final void onFocusChange(View paramView, boolean paramBoolean)
{
  // Runs only when focus leaves the field and it holds text, so an empty field never changes the
  // total.
  if ((paramBoolean) || (this.fragment.cincuentaPesosField.getText() == null) || (this.fragment.cincuentaPesosField.getText().toString().equals(""))) {
    return;
  }
  // Non-numeric text in either view throws NumberFormatException. Example: total 120, count 3
  // gives 120 + 3 * 50 = 270.
  Integer localInteger = Integer.valueOf(Integer.valueOf(this.fragment.totalView.getText().toString()).intValue() + Integer.valueOf(this.fragment.cincuentaPesosField.getText().toString()).intValue() * 50);
  this.fragment.totalView.setText(localInteger.toString());
}
}
