/*
 * On click, replaces whatever fragment fills R.id.container with a new ConsultaFragment through
 * the owner's fragment manager; the commit runs asynchronously, not at once.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

final class OpenConsultaListener implements View.OnClickListener {

	final ConsultaCtaCteFragment owner;

	OpenConsultaListener(final ConsultaCtaCteFragment owner) {
		this.owner = owner;

	}

	@Override
	public final void onClick(View v) {
		ConsultaFragment consultaFragment = new ConsultaFragment();
		this.owner.getFragmentManager().beginTransaction()
				.replace(R.id.container, consultaFragment).commit();
	}

}
