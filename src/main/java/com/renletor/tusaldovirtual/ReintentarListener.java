package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ReintentarListener implements DialogInterface.OnClickListener
{
	/**
	 * The reference to the fragment to which this listener belongs
	 */
    private final VenderCodigoFragment fragment;

    ReintentarListener(VenderCodigoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Retries the recharge
     */
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {		
	    // Retries through the fragment; the dialog closes on the button press.
	    fragment.retryRecharge();
    }
}
