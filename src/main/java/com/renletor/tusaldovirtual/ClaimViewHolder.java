/*
 * Caches the TextViews of one claim row so that ClaimListAdapter.getView can refill a recycled row
 * without calling findViewById again.
 */
package com.renletor.tusaldovirtual;

import android.widget.TextView;

final class ClaimViewHolder {
	
	TextView operationView;
	TextView dateView;
	TextView dataView;
	TextView statusView;
	TextView accountView;
	TextView counterpartView;
	TextView responseView;
	
	final ClaimListAdapter adapter;
	
	ClaimViewHolder(ClaimListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
