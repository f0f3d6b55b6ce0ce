/*
 * Starts account creation from the confirmation dialog for the owner's form.
 */
package com.renletor.tusaldovirtual;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * "Sí" of the new-account confirmation: shows the progress dialog that AccountCreateTask closes
 * and starts the task for the form.
 */
final class AccountCreateConfirmYesListener implements DialogInterface.OnClickListener {
	final AccountFormSubmitListener owner;

	AccountCreateConfirmYesListener(AccountFormSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The dialog is stored on the form so AccountCreateTask can dismiss it; cancelable is
		// false, so the user can't close it while the task runs.
		owner.form.progressDialog = ProgressDialog.show(owner.form.getActivity(), "Por favor espere", "", true, false);
		// A new task on every press, since an AsyncTask runs only once; the single empty string is
		// the only parameter passed.
		new AccountCreateTask(owner.form).execute(new String[] { "" });
	}
}
