/*
 * Holds the TextViews of one invoice row and is kept in the row's tag, so
 * InvoiceListAdapter.getView can refill recycled rows.
 */
package com.renletor.tusaldovirtual;

import android.widget.TextView;

final class InvoiceViewHolder {
	
	TextView dateView;
	TextView productView;
	TextView amountView;
	TextView statusView;
	TextView counterpartView;
	TextView accountView;
	
	final InvoiceListAdapter adapter;
	
	InvoiceViewHolder(InvoiceListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
