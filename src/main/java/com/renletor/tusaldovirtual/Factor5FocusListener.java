package com.renletor.tusaldovirtual;

import android.view.View;

final class Factor5FocusListener
implements View.OnFocusChangeListener
{
final DepositReportFragment fragment;
// The total less this field's amount, taken when the field gains focus.
int otherCounts;

Factor5FocusListener(DepositReportFragment fragment)
{
  this.fragment = fragment;
}

// On gaining focus, takes the total of the other counts. On losing it, sets the total to that
// plus the entered count times the note value, so leaving the field again, or after an edit,
// counts the field once.
@Override
public final void onFocusChange(View view, boolean hasFocus)
{
  // A configuration change saves the form and releases its views before the field, removed with
  // the old view, loses focus; there is then no total to update.
  if (this.fragment.totalView == null) {
    return;
  }
  // An empty field counts as zero. Non-numeric text in either view throws NumberFormatException.
  int amount = ((this.fragment.cincoPesosField.getText() == null) || (this.fragment.cincoPesosField.getText().toString().equals(""))) ? 0 : Integer.valueOf(this.fragment.cincoPesosField.getText().toString()).intValue() * 5;
  if (hasFocus) {
    this.otherCounts = Integer.valueOf(this.fragment.totalView.getText().toString()).intValue() - amount;
    return;
  }
  // Example: other counts 40, count 3 gives 40 + 3 * 5 = 55.
  Integer total = Integer.valueOf(this.otherCounts + amount);
  this.fragment.totalView.setText(total.toString());
}
}
