package com.renletor.tusaldovirtual;

import android.view.View;

import java.util.Calendar;

// Al perder el foco, muestra el año guardado en el calendario.
final class DatePickerYearFocusListener implements View.OnFocusChangeListener {

    final DatePicker picker;

    DatePickerYearFocusListener(DatePicker pick) {
        picker = pick;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        // On leaving the field, the typed text is replaced by the stored year, so a partial entry
        // is discarded.
        if (!hasFocus) {
            picker.yearDisplay.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
        }
    }
}
