package com.renletor.tusaldovirtual;

import android.view.View;

import java.util.Calendar;

final class ResetFormClickListener
    implements View.OnClickListener
{
    final ConsultaTesoreriaFragment owner;

    ResetFormClickListener(ConsultaTesoreriaFragment fragment)
    {
        owner = fragment;
    }

    public final void onClick(View v)
    {
        owner.estadoSpinner.setSelection(3);
        owner.cuentaSpinner.setSelection(0);
        Calendar hoy = Calendar.getInstance();
        // MONTH is 0-based, so 1 is added.
        owner.fechaPicker.yearDisplay.setText(String.valueOf(hoy.get(Calendar.YEAR)));
        // Month and day go in without leading zeros; readers pad the month with padTwoDigits.
        owner.fechaPicker.monthDisplay.setText(String.valueOf(1 + hoy.get(Calendar.MONTH)));
        owner.fechaPicker.dayDisplay.setText(String.valueOf(hoy.get(Calendar.DAY_OF_MONTH)));
    }
}
