/*
 * Handles Limpiar on the CtaCtePendFragment form by selecting the first account entry and filling
 * the date fields with today's date.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import java.util.Calendar;

final class CtaCtePendClearListener implements View.OnClickListener {

	final CtaCtePendFragment fragment;

	/**
	 * Método llamado al presionar el botón de Limpiar
	 */
	@Override
	public final void onClick(View v) {

		fragment.accountSpinner.setSelection(0);

		Calendar calendar = Calendar.getInstance();
		fragment.datePicker.yearDisplay.setText(String.valueOf(calendar
				.get(Calendar.YEAR)));
		// Calendar.MONTH counts from zero, so March gives 2 and the field shows "3", with no
		// leading zero.
		fragment.datePicker.monthDisplay.setText(String.valueOf(calendar
				.get(Calendar.MONTH) + 1));
		fragment.datePicker.dayDisplay.setText(String.valueOf(calendar
				.get(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * Constructor por defecto
	 * 
	 * @param fragment
	 *            Fragmento
	 */
	CtaCtePendClearListener(CtaCtePendFragment fragment) {
		this.fragment = fragment;
	}
}
