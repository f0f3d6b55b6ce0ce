/*
 * Forwards each click on its view to LoginActivity.login, passing the clicked view along.
 */
package com.renletor.tusaldovirtual;

import android.view.View;

final class LoginButtonListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	LoginButtonListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.login(view);
	}
}
