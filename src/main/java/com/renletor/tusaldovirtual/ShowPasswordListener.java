package com.renletor.tusaldovirtual;

import android.text.InputType;
import android.view.View;

/**
 * Switches the password field to plain text input, which shows its characters unmasked; nothing in
 * this listener masks them again.
 */
final class ShowPasswordListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	ShowPasswordListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
	}
}
