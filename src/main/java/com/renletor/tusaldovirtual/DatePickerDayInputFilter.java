package com.renletor.tusaldovirtual;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects keystrokes that would make the day field fall outside 1 to 31.
 */
final class DatePickerDayInputFilter implements InputFilter {

    final DatePicker picker;

    private int minValue;
    private int maxValue;

    public DatePickerDayInputFilter(DatePicker pick) {
        picker = pick;
        minValue = 1;
        maxValue = 31;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        boolean result;

        try {

            // Append the new input to the current text
            String newVal = dest.toString() + source.toString();
            // The candidate is the old text with the new input appended. For example, "3" then "2"
            // gives 32, which is refused. Non-numeric input is refused too.
            int input = Integer.parseInt(newVal);
            // Check if it is in range or not
            if (maxValue > minValue) {
                result = input >= minValue && input <= maxValue;
            } else {
                result = input >= maxValue && input <= minValue;
            }

            if (result) {
                // Returning null keeps the input as typed; returning "" drops it.
                return null;
            }
        } catch (NumberFormatException nfe) {
        }
        return "";
    }
}
