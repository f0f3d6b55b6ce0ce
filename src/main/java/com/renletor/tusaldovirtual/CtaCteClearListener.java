/*
 * Resets the ConsultaCtaCteFragment filters: both spinners go back to their first entry, and the
 * date display shows today's year, month and day.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import java.util.Calendar;

final class CtaCteClearListener implements View.OnClickListener {

	final ConsultaCtaCteFragment owner;

	CtaCteClearListener(final ConsultaCtaCteFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		this.owner.cmbProducto.setSelection(0);
		this.owner.cmbCuenta.setSelection(0);

		// Read once, so the three fields come from the same moment.
		Calendar c = Calendar.getInstance();

		this.owner.datePicker.yearDisplay.setText(String.valueOf(c
				.get(Calendar.YEAR)));
		// Calendar.MONTH counts from zero, hence +1, so January shows "1". Values are not
		// zero-padded: day 5 gives "5".
		this.owner.datePicker.monthDisplay.setText(String.valueOf(c
				.get(Calendar.MONTH) + 1));
		this.owner.datePicker.dayDisplay.setText(String.valueOf(c
				.get(Calendar.DAY_OF_MONTH)));

	}

}
