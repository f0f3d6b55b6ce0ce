/*
 * Makes the current-password field of CambiarClaveFragment readable by switching it to plain text
 * input on click; nothing here switches it back.
 */
package com.renletor.tusaldovirtual;

import android.text.InputType;
import android.view.View;

final class ShowCurrentPasswordListener implements View.OnClickListener
{
    final CambiarClaveFragment fragment;
    
    ShowCurrentPasswordListener(CambiarClaveFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.claveActualView.setInputType(InputType.TYPE_CLASS_TEXT);
       
    }
}
