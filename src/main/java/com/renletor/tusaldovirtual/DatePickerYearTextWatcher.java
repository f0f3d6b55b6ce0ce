/*
 * Stores a four-digit year typed into the picker in its calendar, clamped to the picker's
 * minYear..maxYear range, and redraws the picker after every edit.
 */
package com.renletor.tusaldovirtual;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

final class DatePickerYearTextWatcher implements TextWatcher {

    final DatePicker picker;

    DatePickerYearTextWatcher(DatePicker pick) {
        picker = pick;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void afterTextChanged(Editable s) {
        try {
            // Any text that is not exactly four characters long counts as an incomplete year, so
            // three digits are ignored until the fourth is typed. A year above maxYear is stored
            // as maxYear and one below minYear as minYear.
            if (s.toString().length() == 4) {
                // Four non-numeric characters throw here and end up in the catch below, which
                // skips the redraw for that edit.
                int year = Integer.parseInt(s.toString());
                if (year > picker.maxYear) {
                    picker.calendar.set(Calendar.YEAR, picker.maxYear);
                } else if (year < picker.minYear) {
                    picker.calendar.set(Calendar.YEAR, picker.minYear);
                } else {
                    picker.calendar.set(Calendar.YEAR, year);
                }
            }
            // This runs even when nothing was stored, so the display is redrawn from the calendar
            // on every change of any length.
            DatePicker.updateDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { }

}
