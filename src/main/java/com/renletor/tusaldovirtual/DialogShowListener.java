/*
 * Adds a grey logout icon to the dialog's positive button; it runs in onShow because
 * AlertDialog.getButton returns the button only after the dialog has been created.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.tusaldovirtual.R;

final class DialogShowListener implements DialogInterface.OnShowListener {
	
	final MainActivity activity;
	final AlertDialog dialog;

	DialogShowListener(MainActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onShow(DialogInterface shownDialog) {
		Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		Drawable imgLogout = activity.getResources().getDrawable(R.drawable.icon_grey_logout);
		// The bounds start half an icon width in and span one width, so a 32 px icon gets left 16
		// and right 48.
		imgLogout.setBounds(((int)(0.5*imgLogout.getIntrinsicWidth())), 0, ((int)(1.5*imgLogout.getIntrinsicWidth())), imgLogout.getIntrinsicHeight());
		positive.setCompoundDrawables(imgLogout, null, null, null);
	}
}
