package com.renletor.tusaldovirtual;

import android.view.View;

final class Factor1FocusListener
implements View.OnFocusChangeListener
{
final DepositReportFragment fragment;

Factor1FocusListener(DepositReportFragment paramDepositReportFragment)
{
  this.fragment = paramDepositReportFragment;
}

// On losing focus, adds the entered count times the coin value to the total.
@Override
public final void onFocusChange(View paramView, boolean paramBoolean)
{
  // Runs only when focus leaves the field and it holds text, so an empty field never changes the
  // total.
  if ((paramBoolean) || (this.fragment.unPesoField.getText() == null) || (this.fragment.unPesoField.getText().toString().equals(""))) {
    return;
  }
  // Non-numeric text in either view throws NumberFormatException. Example: total 22, count 5 gives
  // 22 + 5 * 1 = 27.
  Integer localInteger = Integer.valueOf(Integer.valueOf(this.fragment.totalView.getText().toString()).intValue() + Integer.valueOf(this.fragment.unPesoField.getText().toString()).intValue() * 1);
  this.fragment.totalView.setText(localInteger.toString());
}
}
