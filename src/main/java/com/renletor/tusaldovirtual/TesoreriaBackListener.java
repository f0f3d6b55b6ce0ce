package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tusaldovirtual.R;

/**
 * evento para volver del fragmento de tesoreria al menu prinicipal.
 *
 */
final class TesoreriaBackListener implements View.OnClickListener {

    /**
     * Referencia a objeto padre.
     */
    private final TesoreriaFragment owner;

    /**
     * Constructor.
     * @param fragment padre
     */
    TesoreriaBackListener(final TesoreriaFragment fragment) {
        owner = fragment;
    }


    /**
     * This replaces the outer R.id.container, not containerV, so the whole treasury screen is
     * left.
     */
    @Override
    public void onClick(final View view) {
        //desmarcar el indice seleccionado cuando se vuelve
        owner.prefs = owner.getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = owner.prefs.edit();
        // -1 means no treasury option is selected and undoes the 1 written by
        // TesoreriaTypeFragment.
        editor.putInt("CnfCh_IndexSelectedTes",
                -1);
        // The write is synchronous and finishes before the fragment replacement below.
        editor.commit();
        //anterior menu
        HomeFragment fragment = new HomeFragment();
        //transaction
        owner.getFragmentManager().beginTransaction().replace(R.id.container,
                fragment).commit();
    }

}
