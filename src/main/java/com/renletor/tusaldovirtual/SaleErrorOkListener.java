/*
 * OK-button handler for the validation error dialog of SaleSubmitClickListener; its click body is
 * empty.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SaleErrorOkListener implements DialogInterface.OnClickListener
{
    final SaleSubmitClickListener validator;
    
    SaleErrorOkListener(SaleSubmitClickListener validator)
    {
        this.validator = validator;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
