package com.renletor.tusaldovirtual;

import android.view.View;

final class Factor10FocusListener
implements View.OnFocusChangeListener
{
final DepositReportFragment fragment;

Factor10FocusListener(DepositReportFragment paramDepositReportFragment)
{
  this.fragment = paramDepositReportFragment;
}

// On losing focus, adds the entered count times the note value to the total.
@Override
public final void onFocusChange(View paramView, boolean paramBoolean)
{
  // Runs only when focus leaves the field and it holds text, so an empty field never changes the
  // total.
  if ((paramBoolean) || (this.fragment.diezPesosField.getText() == null) || (this.fragment.diezPesosField.getText().toString().equals(""))) {
    return;
  }
  // Non-numeric text in either view throws NumberFormatException. Example: total 75, count 6 gives
  // 75 + 6 * 10 = 135.
  Integer localInteger = Integer.valueOf(Integer.valueOf(this.fragment.totalView.getText().toString()).intValue() + Integer.valueOf(this.fragment.diezPesosField.getText().toString()).intValue() * 10);
  this.fragment.totalView.setText(localInteger.toString());
}
}
