package com.renletor.tusaldovirtual;

final class PriceListRefreshRunnable implements Runnable {
	
	final MainActivity activity;
	
	PriceListRefreshRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		new PriceListRefreshTask(activity).execute("");
	}
}
