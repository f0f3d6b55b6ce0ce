/*
 * Caches the seven TextViews of one account-statement row, so CtaCteAdapter.getView can refill a
 * recycled row without searching its layout again.
 */
package com.renletor.tusaldovirtual;

import android.widget.TextView;

final class CtaCteViewHolder {
	final CtaCteAdapter adapter;
	TextView fechaView;
    TextView datosView;
	TextView debitosView;
    TextView creditosView;
    TextView saldoView;
    TextView observacionesView;
    TextView cuentaView;

	CtaCteViewHolder(final CtaCteAdapter adapter) {
    	this.adapter = adapter;
    }
}
