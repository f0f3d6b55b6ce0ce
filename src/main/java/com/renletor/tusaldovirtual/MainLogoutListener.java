/*
 * Logs out from MainActivity: it clears the session with limpiarSesion and then opens
 * LoginActivity with a card-flip animation.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;
import android.content.Intent;

import com.tusaldovirtual.R;

final class MainLogoutListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainLogoutListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.limpiarSesion();
	    Intent intent = new Intent(activity, LoginActivity.class);
	    activity.startActivity(intent);
		// overridePendingTransition must come right after startActivity for the animation to apply
		// to that change of screen.
		activity.overridePendingTransition(R.animator.card_flip_left_in, R.animator.card_flip_left_out);
	}
}
