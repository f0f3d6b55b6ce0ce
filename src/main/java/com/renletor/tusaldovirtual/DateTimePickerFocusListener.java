/*
 * Holds a DateTimePicker reference as a focus listener. Its onFocusChange body is empty, so
 * attaching it changes nothing.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

// Sin acción al cambiar el foco.
final class DateTimePickerFocusListener implements View.OnFocusChangeListener {

    final DateTimePicker picker;

    DateTimePickerFocusListener(DateTimePicker pick) {
        picker = pick;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }

}
