package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tusaldovirtual.R;

/**
 * Clase que muestra las opciones de tesoreria.
 *
 */
public final class TesoreriaTypeFragment extends Fragment {

    /**
     * Grilla de menu de tesoreria.
     */
    GridView gridView;

    /**
     * Gestor backstack.
     */
    FragmentManager fragmentManager;

    /**
     * Preferencias de autenticacion.
     */
    SharedPreferences preferences;

    /**
     * This only delegates to the parent class.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        //Checkeo si tenemos un viewContainer
        if (container == null) {
            // Without a container the fragment has no view, and gridView, the adapter and the
            // stored index are left unset.
            return null;
        }
        //mantener fragment
        this.setRetainInstance(true);
        //obtener vista
        View root =
                inflater.inflate(R.layout.tesoreria_compras_tipo_fragment,
                        container, false);
        //obtener grilla
        gridView = (GridView) root.findViewById(R.id.gridviewProd);
        //instanciar manejador de backstack
        // Fetched on every view, so a retained instance moved to a new activity holds that
        // activity's manager, not the destroyed one's.
        fragmentManager = getFragmentManager();
        //data para grilla
        final String [] elements = {"AGREGAR",
            "CONSULTAR"
        };
        //adaptador para grilla
        GridOpcionesAdapter adapter =
                new GridOpcionesAdapter(this.getActivity(),
                        elements,
                this.getResources().getConfiguration().smallestScreenWidthDp,
                        0);
        // smallestScreenWidthDp does not change on rotation, so item sizes use the same width in
        // both orientations. Menu type 0 skips every menuType branch in the adapter.
        gridView.setAdapter(adapter);
        //definir listener para items grilla
        gridView.setOnItemClickListener(new TypeSelectionListener(this));

        //guardar el indice seleccionado de tesoreria
        preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // Index 1 is written each time this view is created. TesoreriaBackListener resets it to
        // -1.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("CnfCh_IndexSelectedTes",
                1);
        editor.commit();
        return root;
    }
}
