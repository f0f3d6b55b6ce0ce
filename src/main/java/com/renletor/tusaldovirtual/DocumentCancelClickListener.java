/*
 * Handles the cancel button of the document sale screen. It reloads the fragment's authPrefs from
 * the attached activity and removes the stored recharge, document and code entries in one
 * committed edit. It then replaces containerV with a new MenuRecargaFragment, using the fragment's
 * own manager or, when that is null, the one from its saved context.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tusaldovirtual.R;

/**
 * Ends a document sale by clearing the saved CnfCh_ entries and returning to MenuRecargaFragment.
 */
final class DocumentCancelClickListener implements View.OnClickListener
{
    final VenderDocumentoFragment fragment;
    
    DocumentCancelClickListener(VenderDocumentoFragment fragment)
    {
        this.fragment = fragment;
    }
    
    public final void onClick(View view)
    {
        // Needs the fragment attached, because getActivity() is used here without the null
        // fallback applied below.
        this.fragment.authPrefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // authPrefs is overwritten on the fragment itself, so later readers of that field see this
        // same preferences file.
        SharedPreferences.Editor editor = this.fragment.authPrefs.edit();
        editor.remove("CnfCh_RecMonto");
        editor.remove("CnfCh_RecArea");
        editor.remove("CnfCh_RecNumero");
        editor.remove("CnfCh_DocMonto");
        editor.remove("CnfCh_DocTipoDoc");
        editor.remove("CnfCh_DocNumDoc");
        editor.remove("CnfCh_CodMonto");
        editor.remove("CnfCh_CodCodigo");
        // commit() writes before returning, so the entries are gone before the menu fragment is
        // created.
        editor.commit();
        MenuRecargaFragment menuFragment = new MenuRecargaFragment();
        FragmentManager fragmentManager;
        
        // When getFragmentManager() is null, the manager comes from context, which must then be an
        // Activity.
        if (this.fragment.getFragmentManager() != null)
            fragmentManager = this.fragment.getFragmentManager();
        else
        {
            Activity activity = (Activity)this.fragment.context;
            fragmentManager = activity.getFragmentManager();
        }
        
        // The replacement is not added to the back stack, so Back does not bring the sale form
        // back.
        fragmentManager.beginTransaction().replace(R.id.containerV, menuFragment).commit();
    }
}
