/*
 * Click handler with an empty body. Pressing its button only closes the dialog, and nothing in the
 * held MainActivity changes.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SessionExpiredOkListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	SessionExpiredOkListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
