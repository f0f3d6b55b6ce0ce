/*
 * Handles the No button of the sale confirmation dialog built by SaleSubmitClickListener; its
 * click body is empty.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class SaleConfirmCancelListener implements DialogInterface.OnClickListener
{
    final SaleSubmitClickListener validator;
    
    SaleConfirmCancelListener(SaleSubmitClickListener validator)
    {
        this.validator = validator;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
