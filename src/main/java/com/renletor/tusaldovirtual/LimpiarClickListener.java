/*
 * Resets the sales query form: the status spinner goes to position 3 (no status filter), the
 * account spinner to its first entry, and the date fields to today's date.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import java.util.Calendar;

final class LimpiarClickListener implements View.OnClickListener {

    private final TesoreriaInfoFragment fragment;

    LimpiarClickListener(TesoreriaInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	
        fragment.cmbEstado.setSelection(3);
        fragment.cmbCuenta.setSelection(0);
        
        Calendar cal = Calendar.getInstance();
    
        fragment.datePicker.yearDisplay.setText(String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar months are zero-based, so one is added, and the month is written without a
        // leading zero, such as "3".
        fragment.datePicker.monthDisplay.setText(String.valueOf(cal.get(Calendar.MONTH) + 1));
        fragment.datePicker.dayDisplay.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
           	
    }
}
