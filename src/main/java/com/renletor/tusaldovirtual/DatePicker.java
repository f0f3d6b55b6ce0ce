/*
 * Builds a compound date entry widget by inflating the datepicker layout into itself and exposing
 * day, month and year text fields, which ConsultaVentasFragment reads and fills directly. The
 * constructor attaches the listeners, fills the fields with today's date, and then installs input
 * filters on day and year.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tusaldovirtual.R;

import java.util.Calendar;

@SuppressLint("InflateParams")
public class DatePicker extends LinearLayout {
	private View rootView;
	public EditText dayDisplay, monthDisplay, yearDisplay;
	
	int minYear = 1900;
	int maxYear = 2100;
	Calendar calendar;
	String[] monthNames = {"Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater)
		        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = li.inflate(R.layout.datepicker, null);
		this.addView(rootView);

		dayDisplay = (EditText) rootView.findViewById(R.id.date_display);
		dayDisplay.addTextChangedListener(dayWatcher);

		monthDisplay = (EditText) rootView.findViewById(R.id.month_display);
		yearDisplay = (EditText) rootView.findViewById(R.id.year_display);
		yearDisplay.setOnFocusChangeListener(yearFocusListener); 
		yearDisplay.addTextChangedListener(yearWatcher);

		calendar = Calendar.getInstance();

		// Calendar months are 0-based, so March (2) shows as "3". The watchers are already
		// attached at this point, so each of these calls fires them.
		monthDisplay.setText(String.valueOf(calendar.get(Calendar.MONTH)+1));
		dayDisplay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		yearDisplay.setText(String.valueOf(calendar.get(Calendar.YEAR)));

		// The filters are set after the initial text, so today's date is not passed through them.
		// If setup fails, the error is printed and any remaining filter stays unset.
		try {
			dayDisplay.setFilters(new InputFilter[]{new DatePickerDayInputFilter(this)});
			yearDisplay.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}

	DatePickerCallback changeListener = null;
	
	/**
	 * Hook the text watchers call after each edit. The fields already show the typed text and
	 * changeListener has no methods, so there is nothing more to refresh.
	 */
	static void updateDisplay() {
	}
	
	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * the constructor attaches them.
	 */
	OnFocusChangeListener yearFocusListener = new DatePickerYearFocusListener(this);

	TextWatcher dayWatcher = new DatePickerDayTextWatcher(this);
	TextWatcher yearWatcher = new DatePickerYearTextWatcher(this);
}
