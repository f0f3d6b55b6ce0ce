/*
 * Empty button handler owned by a SubmitPasswordListener; a press only closes the dialog, and the
 * owner reference is not read.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ChangePasswordValidationOkListener implements DialogInterface.OnClickListener
{
    final SubmitPasswordListener owner;
    
    ChangePasswordValidationOkListener(SubmitPasswordListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
