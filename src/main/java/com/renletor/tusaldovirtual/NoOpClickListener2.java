package com.renletor.tusaldovirtual;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {

	final OperationItemClickListener owncontext;
	
	NoOpClickListener2(OperationItemClickListener context) {
		owncontext = context;
	}
	

	/**
	 * Does nothing, so the modify button has no action.
	 */
	@Override
	public final void onClick(View arg0) {
	}
}
