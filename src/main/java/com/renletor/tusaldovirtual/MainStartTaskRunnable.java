/*
 * Starts a new PriceListRefreshTask each time it runs, because an AsyncTask instance can execute
 * only once.
 */
package com.renletor.tusaldovirtual;

final class MainStartTaskRunnable implements Runnable {
	
	final MainActivity activity;
	
	MainStartTaskRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		new PriceListRefreshTask(activity).execute("");
	}
}
