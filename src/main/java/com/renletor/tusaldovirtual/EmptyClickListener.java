/*
 * Click handler that ignores clicks. SaleItemClickListener attaches it to the modify button, so
 * tapping modify in the sale detail dialog has no effect.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	final SaleItemClickListener listener;

	EmptyClickListener(final SaleItemClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onClick(final View v) {}

}
