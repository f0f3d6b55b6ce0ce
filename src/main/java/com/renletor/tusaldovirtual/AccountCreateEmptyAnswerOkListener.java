/*
 * Button handler for an AccountCreateTask dialog; it keeps the task as host, but onClick does not
 * use it, so a press only closes the dialog.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

// AccountCreateTask
final class AccountCreateEmptyAnswerOkListener implements DialogInterface.OnClickListener {
    final AccountCreateTask host;
    AccountCreateEmptyAnswerOkListener(final AccountCreateTask host) { this.host = host; }
    /**
     * Empty handler: the button only closes the dialog.
     */
    public final void onClick(DialogInterface dialog, int which) { }
}
