/*
 * Holds the four TextViews of one account row, so CuentaAdapter can refill a reused row without
 * new lookups.
 */
package com.renletor.tusaldovirtual;

import android.widget.TextView;

final class CuentaViewHolder {
	final CuentaAdapter adapter;
	TextView saldoView;
	TextView tipoView;
    TextView nombreView;
    TextView numeroView;

	CuentaViewHolder(final CuentaAdapter adapter) {
    	this.adapter = adapter;
    }
}
