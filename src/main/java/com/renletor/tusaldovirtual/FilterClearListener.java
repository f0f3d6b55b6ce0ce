/*
 * Resets the filter form to all types and an empty description; nothing is saved until the filter
 * is applied.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class FilterClearListener implements View.OnClickListener {

	final CuentaFilterFragment owner;

	FilterClearListener(CuentaFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.tipoGroup.check(R.id.rdbTodos);
		owner.descripcionInput.setText("");
	}
}
