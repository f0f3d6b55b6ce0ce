/*
 * Empty button handler linked to a CambiarClaveFragment; a press only lets the AlertDialog close,
 * and the fragment field goes unused.
 */
package com.renletor.tusaldovirtual;

import android.content.DialogInterface;

final class ChangePasswordResultOkListener implements DialogInterface.OnClickListener
{
    final CambiarClaveFragment fragment;
    
    ChangePasswordResultOkListener(CambiarClaveFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int id) {
        
    }
}
