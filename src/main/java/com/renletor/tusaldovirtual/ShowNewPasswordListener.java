/*
 * Makes the new-password field of CambiarClaveFragment readable by switching it to plain text
 * input on click; nothing here switches it back.
 */
package com.renletor.tusaldovirtual;

import android.text.InputType;
import android.view.View;

final class ShowNewPasswordListener implements View.OnClickListener
{
    final CambiarClaveFragment fragment;
    
    ShowNewPasswordListener(CambiarClaveFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.claveNuevaView.setInputType(InputType.TYPE_CLASS_TEXT);
    }
}
