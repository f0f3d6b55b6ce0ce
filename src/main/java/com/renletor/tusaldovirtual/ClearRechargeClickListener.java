/*
 * Click handler that throws away the saved inputs of the recharge forms and then shows a fresh
 * MenuRecargaFragment in containerV in place of the current fragment.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tusaldovirtual.R;

// VenderRecargaFragment
final class ClearRechargeClickListener implements View.OnClickListener {
    final VenderRecargaFragment fragment;
    ClearRechargeClickListener(final VenderRecargaFragment fragment) { this.fragment = fragment; }
    public final void onClick(View view) {
        // Data Configuration Preferences
        fragment.authPrefs = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // All eight CnfCh_ keys (the Rec, Doc and Cod groups) go in one edit; commit writes them
        // synchronously before the screen changes.
        final SharedPreferences.Editor authEditor = fragment.authPrefs.edit();
        authEditor.remove("CnfCh_RecMonto");
        authEditor.remove("CnfCh_RecArea");
        authEditor.remove("CnfCh_RecNumero");
        authEditor.remove("CnfCh_DocMonto");
        authEditor.remove("CnfCh_DocTipoDoc");
        authEditor.remove("CnfCh_DocNumDoc");
        authEditor.remove("CnfCh_CodMonto");
        authEditor.remove("CnfCh_CodCodigo");
        authEditor.commit();

        final FragmentTransaction transaction;
        // A detached fragment has no FragmentManager, so the activity held in fragment.context is
        // used instead; that cast needs context to be an Activity.
        if(fragment.getFragmentManager() != null) {
            transaction = fragment.getFragmentManager().beginTransaction();
        } else {
            transaction = ((Activity) fragment.context).getFragmentManager().beginTransaction();
        }

        final MenuRecargaFragment vRFragment = new MenuRecargaFragment();
        // No addToBackStack call, so Back does not return to the cleared form.
        transaction.replace(R.id.containerV, vRFragment);
        transaction.commit();
    }
}
