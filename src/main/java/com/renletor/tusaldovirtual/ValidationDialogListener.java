/*
 * Button handler for the validation alert from SubmitConsultaClickListener; onClick is empty, so
 * pressing the button just closes the alert.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ValidationDialogListener
    implements DialogInterface.OnClickListener
{
    final SubmitConsultaClickListener owner;

    ValidationDialogListener(SubmitConsultaClickListener submitconsultaclicklistener)
    {
        owner = submitconsultaclicklistener;
    }

    public final void onClick(DialogInterface dialog, int whichButton)
    {
    }
}
