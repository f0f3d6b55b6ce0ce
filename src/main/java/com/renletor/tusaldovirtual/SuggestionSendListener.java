/*
 * Handles Yes in the suggestion confirmation: it opens a blocking progress dialog and starts
 * SendSuggestionTask for the same fragment.
 */
package com.renletor.tusaldovirtual;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SuggestionSendListener implements DialogInterface.OnClickListener {
    final SuggestionAcceptListener owner;
    
    SuggestionSendListener(SuggestionAcceptListener owner) {
    	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	// The dialog must be stored before execute, because onPostExecute dismisses
    	// owner.progressDialog. It is non-cancelable, so the user waits for that.
    	owner.owner.progressDialog = new ProgressDialog(owner.owner.getActivity());
		owner.owner.progressDialog.setTitle("Por favor espere");
		owner.owner.progressDialog.setCancelable(false);
		owner.owner.progressDialog.setIndeterminate(true);
		owner.owner.progressDialog.show();
		
		SendSuggestionTask sendTask = new SendSuggestionTask(owner.owner);
		sendTask.execute("");
    }
}
