/*
 * Clears the ConsultaVentasFragment search form. For the date search (tipoConsulta 0) it moves
 * both spinners back to their first entry and sets the date displays to today. For the number
 * search it empties the operation number, area code and phone fields.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import java.util.Calendar;

final class ResetFieldsClickListener implements View.OnClickListener {
    final ConsultaVentasFragment fragment;

    ResetFieldsClickListener(ConsultaVentasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.tipoConsulta == 0) {
            fragment.estadoSpinner.setSelection(0);
            fragment.productoSpinner.setSelection(0);
            // MONTH is zero-based, hence the +1: March gives 2 and is shown as 3.
            Calendar c = Calendar.getInstance();
            // The year and day go in unpadded, so day 5 shows as "5". The query tasks pad only the
            // month text before parsing it.
            this.fragment.fechaPicker.yearDisplay.setText(String.valueOf(c.get(Calendar.YEAR)));
            this.fragment.fechaPicker.monthDisplay.setText(String.valueOf(c.get(Calendar.MONTH) + 1));
            this.fragment.fechaPicker.dayDisplay.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        } else {
            fragment.numeroOperacionEdit.setText("");
            fragment.codAreaEdit.setText("");
            fragment.numeroTelefonoEdit.setText("");
        }

    }
}
