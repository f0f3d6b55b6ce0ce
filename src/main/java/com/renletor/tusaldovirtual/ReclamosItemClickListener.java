/*
 * Turns taps on the claims menu into fragment swaps inside the owner's inner pane. Each tap
 * creates a new fragment and starts a transaction from the owner's getFragmentManager. The
 * transaction replaces the current content of R.id.containerV and is committed without being added
 * to the back stack.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

/**
 * Menu of SistemaReclamosFragment: 0 opens ReclamoFragment and 1 opens ConsultaReclamosFragment, both
 * in the inner containerV pane. Other positions are ignored.
 */
final class ReclamosItemClickListener implements AdapterView.OnItemClickListener {
    final SistemaReclamosFragment owner;

    ReclamosItemClickListener(SistemaReclamosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fragment newFragment;
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        // Position follows the order of the owner's menu items. A new fragment is built on every
        // tap, so state held by the replaced fragment is not carried over.
        switch (position) {
            case 0:
                //AGREGAR RECLAMO
                newFragment = new ReclamoFragment();
                fragmentManager = owner.getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.containerV, newFragment);
                fragmentTransaction.commit();
                break;

            case 1:
                //CONSULTAR RECLAMOS
                newFragment = new ConsultaReclamosFragment();
                fragmentManager = owner.getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.containerV, newFragment);
                fragmentTransaction.commit();
                break;
        }
    }
}
