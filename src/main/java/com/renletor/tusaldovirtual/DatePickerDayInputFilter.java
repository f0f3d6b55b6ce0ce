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

            // The new input replaces the edited range of the current text
            String newVal = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            // The candidate is the text the edit would leave. For example, "3" then "2" gives 32,
            // which is refused, while "2" typed before the "3" gives 23. Non-numeric input is
            // refused too.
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
