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
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is 0-based, so 1 is
        // added.
        owner.fechaPicker.yearDisplay.setText(String.valueOf(hoy.get(1)));
        owner.fechaPicker.monthDisplay.setText(String.valueOf(1 + hoy.get(2)));
        owner.fechaPicker.dayDisplay.setText(String.valueOf(hoy.get(5)));
    }
}
