package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class DismissDialogListener7 implements DialogInterface.OnClickListener
{
    final CambiarClaveFragment fragment;
    
    DismissDialogListener7(CambiarClaveFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int id) {
        
    }
}
