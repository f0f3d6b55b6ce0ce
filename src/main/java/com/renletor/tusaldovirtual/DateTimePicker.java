/*
 * Extends the same date entry widget with hour and minute fields. It inflates the datetimepicker
 * layout into itself, fills all five fields from the current time, and then limits input with
 * filters. Day, hour and minute use DateTimePickerRangeInputFilter with the bounds passed in, and
 * year uses a 4-character length filter. Year, hour and minute each get a focus listener, while
 * text watchers sit on day and year.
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
public class DateTimePicker extends LinearLayout {
	private View rootView;
	public EditText dayDisplay, monthDisplay, yearDisplay, hourDisplay, minuteDisplay;
	
	int minYear = 1900;
	int maxYear = 2100;
	Calendar calendar;

	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater)
		        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = li.inflate(R.layout.datetimepicker, null);
		this.addView(rootView);

		dayDisplay = (EditText) rootView.findViewById(R.id.date_display);
		dayDisplay.addTextChangedListener(dayWatcher);

		monthDisplay = (EditText) rootView.findViewById(R.id.month_display);
		yearDisplay = (EditText) rootView.findViewById(R.id.year_display);
		yearDisplay.setOnFocusChangeListener(yearFocusListener); 
		yearDisplay.addTextChangedListener(yearWatcher);

		hourDisplay = (EditText) rootView.findViewById(R.id.hour_display);
		hourDisplay.setOnFocusChangeListener(hourFocusListener);
		
		minuteDisplay = (EditText) rootView.findViewById(R.id.minute_display);
		minuteDisplay.setOnFocusChangeListener(minuteFocusListener);
		
		calendar = Calendar.getInstance();

		// Calendar months are 0-based, hence the +1. The day and year watchers attached above fire
		// as these fields are set.
		monthDisplay.setText(String.valueOf(calendar.get(Calendar.MONTH)+1));
		dayDisplay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		yearDisplay.setText(String.valueOf(calendar.get(Calendar.YEAR)));

		// Values are not zero padded, so 9:05 shows hour "9" and minute "5".
		hourDisplay.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
		minuteDisplay.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
		
		try {
			// The day range is 1 to 31 for every month, so this filter alone accepts 31 in a
			// 30-day month.
			dayDisplay.setFilters(new InputFilter[]{new DateTimePickerRangeInputFilter(this, 1,31)});
			yearDisplay.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
			// HOUR_OF_DAY has an actual maximum of 23, so hours accept 0 to 23. Minutes accept 0
			// to 59.
			hourDisplay.setFilters(new InputFilter[]{new DateTimePickerRangeInputFilter(this, 0,calendar.getActualMaximum(Calendar.HOUR_OF_DAY))});
			minuteDisplay.setFilters(new InputFilter[]{new DateTimePickerRangeInputFilter(this, 0,calendar.getActualMaximum(Calendar.MINUTE))});
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}

	DateTimePickerCallback changeListener = null;
	
	/**
	 * Hook the text watchers call after each edit. The fields already show the typed text and
	 * changeListener has no methods, so there is nothing more to refresh.
	 */
	static void updateDisplay() {
	}
	
	/**
	 * These initializers run before the constructor body, so the listeners exist when the
	 * constructor attaches them.
	 */
	OnFocusChangeListener yearFocusListener = new DateTimePickerFocusListener(this);
	OnFocusChangeListener hourFocusListener = new DateTimePickerHourFocusListener(this);
	OnFocusChangeListener minuteFocusListener = new DateTimePickerMinuteFocusListener(this);
	
	TextWatcher dayWatcher = new DateTimePickerDayTextWatcher(this);
	TextWatcher yearWatcher = new DateTimePickerYearTextWatcher(this);
}
