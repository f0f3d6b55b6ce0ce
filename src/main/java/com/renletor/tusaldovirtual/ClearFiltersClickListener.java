/*
 * Resets the deposit query form when clicked: the type goes back to all, both spinners to their
 * first entry, and the three date fields to today's date.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

import java.util.Calendar;

final class ClearFiltersClickListener implements View.OnClickListener {
    final DepositQueryFragment owner;

    ClearFiltersClickListener(final DepositQueryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.typeRadioGroup.check(R.id.rdbTodos);
        this.owner.statusSpinner.setSelection(0);
        this.owner.counterpartSpinner.setSelection(0);
        Calendar calendar = Calendar.getInstance();
        this.owner.datePicker.yearDisplay.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar months count from zero, so one is added; in March MONTH is 2 and the field
        // shows 3.
        this.owner.datePicker.monthDisplay.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
        this.owner.datePicker.dayDisplay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }
}
