/*
 * Sets activity.calendar to the current time and shows that time as a long toast, formatted with
 * activity.formatoHora. It then re-posts itself on activity.handler, so a single post keeps it
 * running until it is removed from that handler.
 */
package com.renletor.tusaldovirtual;

import android.widget.Toast;

import java.util.Calendar;

final class ClockTickRunnable implements Runnable {
	
	final MainActivity activity;
	
	ClockTickRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {   
	     
	     activity.calendar = Calendar.getInstance();
	     
	     Toast.makeText(activity.getApplicationContext(), activity.formatoHora.format(activity.calendar.getTime()), Toast.LENGTH_LONG).show();
	     
	     // Re-run every minute
	     activity.handler.postDelayed(this, 60000);
	}
}
