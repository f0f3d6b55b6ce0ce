package com.renletor.tusaldovirtual;

import android.widget.TextView;

/**
 * Caches the five text views of one deposit row for reuse.
 */
final class DepositoViewHolder {
	final DepositListAdapter adapter;
	TextView fechaView;
    TextView montoView;
    TextView estadoView;
    TextView cuentaView;
    TextView contraparteView;

	DepositoViewHolder(final DepositListAdapter adapter) {
    	this.adapter = adapter;
    }
}
