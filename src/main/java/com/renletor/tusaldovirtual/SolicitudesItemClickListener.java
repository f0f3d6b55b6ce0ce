/*
 * Routes taps on the requests menu to new fragments inside the owner's inner pane. Each case
 * builds a new fragment and chains beginTransaction, replace and commit on the owner's
 * getFragmentManager in one expression. commit schedules the swap rather than running it at once.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

/**
 * Menu of SistemaSolicitudesFragment: 0 opens RequestFragment and 1 opens ConsultaReclamosFragment, both
 * inside containerV. Other positions do nothing, and no transaction is added to the back stack.
 */
final class SolicitudesItemClickListener implements AdapterView.OnItemClickListener {
    final SistemaSolicitudesFragment owner;

    SolicitudesItemClickListener(SistemaSolicitudesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fragment newFragment;
        FragmentManager fragmentManager;
        // Position 1 opens ConsultaReclamosFragment, the same fragment that
        // ReclamosItemClickListener opens for its position 1, so both menus lead to the same
        // consultation screen.
        switch (position) {
            case 0:
                newFragment = new RequestFragment();
                fragmentManager = owner.getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.containerV, newFragment)
                        .commit();
                break;

            case 1:
                newFragment = new ConsultaReclamosFragment();
                fragmentManager = owner.getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.containerV, newFragment)
                        .commit();
                break;
        }
    }
}
