/*
 * Dialog button handler that starts a new balance query for the given VenderCodigoFragment.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class CodePrintErrorListener implements DialogInterface.OnClickListener
{
	/**
	 * The reference to the fragment to which this listener belongs
	 */
    private final VenderCodigoFragment fragment;

    /**
     * Unlike the sale listeners, it keeps the fragment directly, in a private field, rather than
     * through a task.
     */
    CodePrintErrorListener(VenderCodigoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Refreshes the balance after the print error
     */
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {		
	    // Refreshes through the fragment; the dialog closes on the button press.
	    VenderCodigoFragment.startBalanceQuery(fragment);
    }
}
