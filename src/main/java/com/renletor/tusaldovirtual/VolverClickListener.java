/*
 * Click listener that replaces R.id.container, the outer pane, with a new HomeFragment instead of
 * changing containerV. The transaction is committed without being added to the back stack.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import com.tusaldovirtual.R;

final class VolverClickListener implements View.OnClickListener {
    final SistemaFragment owner;

    VolverClickListener(SistemaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        //Volver al menú principal
        Fragment newFragment = new HomeFragment();
        FragmentManager fragmentManager = owner.getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, newFragment)
                .commit();
    }
}
