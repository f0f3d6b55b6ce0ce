/*
 * Cancels the password-change screen. It removes the three saved draft password entries from the
 * private preferences and empties the three password fields of CambiarClaveFragment. It then
 * replaces the content of the container layout with a new SistemaFragment.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tusaldovirtual.R;

final class ClearPasswordClickListener implements View.OnClickListener
{
    final CambiarClaveFragment fragment;
    
    ClearPasswordClickListener(CambiarClaveFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        // Also replaces the fragment's prefs reference with a fresh one for the same file.
        this.fragment.prefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor prefsEditor = this.fragment.prefs.edit();
        
        prefsEditor.remove("CnfCh_ClaveActual");
        prefsEditor.remove("CnfCh_ClaveNueva");
        prefsEditor.remove("CnfCh_ClaveConfirma");
        
        // The removals are committed before the screen changes, so no draft password is left in
        // storage once SistemaFragment is shown.
        prefsEditor.commit();
        
        
        this.fragment.claveActualView.setText(null);
        this.fragment.claveNuevaView.setText(null);
        this.fragment.claveConfirmaView.setText(null);

        
        SistemaFragment sistemaFragment = new SistemaFragment();
        
        this.fragment.getFragmentManager().beginTransaction().replace(R.id.container, sistemaFragment).commit();
        
        
    }
}
