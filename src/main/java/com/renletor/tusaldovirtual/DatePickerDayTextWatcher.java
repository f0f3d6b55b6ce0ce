/*
 * Copies each non-empty day typed into the picker's day field into the picker's calendar, then
 * redraws the picker. Empty text is skipped. Non-numeric text, or any exception from the calendar
 * or the redraw, is printed and otherwise ignored, so the calendar keeps its previous day.
 */
package com.renletor.tusaldovirtual;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

final class DatePickerDayTextWatcher implements TextWatcher {

    final DatePicker picker;

    DatePickerDayTextWatcher(DatePicker pick) {
        picker = pick;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void afterTextChanged(Editable s) {
        try {
            if (s.toString().length() > 0) {
                picker.calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s.toString()));
                // updateDisplay is called on the DatePicker class, not on the picker instance this
                // watcher holds.
                DatePicker.updateDisplay();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { }

}
