package com.renletor.tusaldovirtual;

import android.view.View;

final class Factor100FocusListener
implements View.OnFocusChangeListener
{
final DepositReportFragment fragment;

Factor100FocusListener(DepositReportFragment paramDepositReportFragment)
{
  this.fragment = paramDepositReportFragment;
}

// On losing focus, adds the entered count times the note value to the total.
@Override
public final void onFocusChange(View paramView, boolean paramBoolean)
{
  // Runs only when focus leaves the field and it holds text, so an empty field never changes the
  // total.
  if ((paramBoolean) || (this.fragment.cienPesosField.getText() == null) || (this.fragment.cienPesosField.getText().toString().equals(""))) {
    return;
  }
  // Non-numeric text in either view throws NumberFormatException. Example: total 300, count 2
  // gives 300 + 2 * 100 = 500.
  Integer localInteger = Integer.valueOf(Integer.valueOf(this.fragment.totalView.getText().toString()).intValue() + Integer.valueOf(this.fragment.cienPesosField.getText().toString()).intValue() * 100);
  this.fragment.totalView.setText(localInteger.toString());
}
}
