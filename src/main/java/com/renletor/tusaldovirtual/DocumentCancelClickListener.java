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
    
    public final void onClick(View paramView)
    {
        // Needs the fragment attached, because getActivity() is used here without the null
        // fallback applied below.
        this.fragment.authPrefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = this.fragment.authPrefs.edit();
        localEditor.remove("CnfCh_RecMonto");
        localEditor.remove("CnfCh_RecArea");
        localEditor.remove("CnfCh_RecNumero");
        localEditor.remove("CnfCh_DocMonto");
        localEditor.remove("CnfCh_DocTipoDoc");
        localEditor.remove("CnfCh_DocNumDoc");
        localEditor.remove("CnfCh_CodMonto");
        localEditor.remove("CnfCh_CodCodigo");
        // commit() writes before returning, so the entries are gone before the menu fragment is
        // created.
        localEditor.commit();
        MenuRecargaFragment localMenuRecargaFragment = new MenuRecargaFragment();
        FragmentManager localFragmentManager;
        
        // When getFragmentManager() is null, the manager comes from context, which must then be an
        // Activity.
        if (this.fragment.getFragmentManager() != null)
            localFragmentManager = this.fragment.getFragmentManager();
        else
        {
            Activity localActivity = (Activity)this.fragment.context;
            localFragmentManager = localActivity.getFragmentManager();
        }
        
        localFragmentManager.beginTransaction().replace(R.id.containerV, localMenuRecargaFragment).commit();
    }
}
