package com.renletor.tusaldovirtual;

import android.view.View;

final class Factor5FocusListener
implements View.OnFocusChangeListener
{
final DepositReportFragment fragment;

Factor5FocusListener(DepositReportFragment paramDepositReportFragment)
{
  this.fragment = paramDepositReportFragment;
}

// On losing focus, adds the entered count times the note value to the total.
@Override
public final void onFocusChange(View paramView, boolean paramBoolean)
{
  // Runs only when focus leaves the field and it holds text, so an empty field never changes the
  // total.
  if ((paramBoolean) || (this.fragment.cincoPesosField.getText() == null) || (this.fragment.cincoPesosField.getText().toString().equals(""))) {
    return;
  }
  // Non-numeric text in either view throws NumberFormatException. Example: total 40, count 3 gives
  // 40 + 3 * 5 = 55.
  Integer localInteger = Integer.valueOf(Integer.valueOf(this.fragment.totalView.getText().toString()).intValue() + Integer.valueOf(this.fragment.cincoPesosField.getText().toString()).intValue() * 5);
  this.fragment.totalView.setText(localInteger.toString());
}
}
