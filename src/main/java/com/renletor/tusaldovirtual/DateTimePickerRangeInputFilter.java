package com.renletor.tusaldovirtual;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects keystrokes that would take the field outside the range given at construction.
 */
final class DateTimePickerRangeInputFilter implements InputFilter {

    final DateTimePicker picker;

    private int minValue;
    private int maxValue;

    public DateTimePickerRangeInputFilter(DateTimePicker pick, int min, int max) {
        picker = pick;
        minValue = min;
        maxValue = max;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        boolean result;

        try {

            // The new input replaces the edited range of the current text
            String newVal = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            // The candidate is the text the edit would leave. With range 0..59, "5" then "9"
            // gives 59 and is accepted; a further "0" gives 590 and is refused.
            int input = Integer.parseInt(newVal);
            // Check if it is in range or not
            if (maxValue > minValue) {
                result = input >= minValue && input <= maxValue;
            } else {
                result = input >= maxValue && input <= minValue;
            }

            if (result) {
                return null;
            }
        } catch (NumberFormatException nfe) {
        }
        return "";
    }
}
