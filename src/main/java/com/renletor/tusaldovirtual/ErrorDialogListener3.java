package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ErrorDialogListener3 implements DialogInterface.OnClickListener
{
    final SubmitPasswordListener owner;
    
    ErrorDialogListener3(SubmitPasswordListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
