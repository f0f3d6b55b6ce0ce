/*
 * Focus listener built with the DateTimePicker it belongs to, which it keeps in the picker field.
 * Focus events arrive through onFocusChange.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

// Sin acción al cambiar el foco.
final class DateTimePickerHourFocusListener implements View.OnFocusChangeListener {

    final DateTimePicker picker;

    DateTimePickerHourFocusListener(DateTimePicker pick) {
        picker = pick;
    }

    /**
     * Focus changes are ignored, both when gaining and when losing focus.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }

}
