/*
 * Opens the next treasury screen when an item in TesoreriaTypeFragment's grid is tapped. Position
 * 0 loads SolicitarSaldoProductoFragment and position 1 loads ConsultaTesoreriaFragment, each
 * replacing containerV through the owner's fragment manager. Any other position does nothing.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

/**
 * Listener para eventos de click de item de grilla tesoreria.
 *
 */
final class TypeSelectionListener implements AdapterView.OnItemClickListener {

    /**
     * Referencia a objeto padre.
     */
    private final TesoreriaTypeFragment owner;

    /**
     * Constructor.
     * @param fragment padre
     */
    TypeSelectionListener(final TesoreriaTypeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapter,
            final View view, final int position, final long id) {
        switch (position) {
            // Positions follow the order of the elements array in TesoreriaTypeFragment: 0 is
            // "AGREGAR" and 1 is "CONSULTAR", its only two entries.
            case 0:
                //crear nuevo fragmento
                SolicitarSaldoProductoFragment fragment =
                        new SolicitarSaldoProductoFragment();
                //Cargar fragmento
                owner.getFragmentManager().beginTransaction().replace(
                        R.id.containerV, fragment).commit();
                break;

            case 1:
                // Before the query screen opens, the three "Consulta_Ventas_Tesoreria_" keys are
                // cleared; putString with null removes a key, so later reads return their default.
                // commit writes synchronously, so the removal is finished before the new fragment
                // is created.
                SharedPreferences.Editor editor = owner.getActivity()
                        .getSharedPreferences("AUTHENTICATION_FILE_NAME",
                                Context.MODE_PRIVATE).edit();
                editor.putString("Consulta_Ventas_Tesoreria_Estado", null);
                editor.putString("Consulta_Ventas_Tesoreria_Cuenta", null);
                editor.putString("Consulta_Ventas_Tesoreria_Fecha", null);
                editor.commit();
                //crear fragmento
                ConsultaTesoreriaFragment consultaFragment =
                        new ConsultaTesoreriaFragment();
                //cargar fragmento
                owner.getFragmentManager().beginTransaction().replace(
                        R.id.containerV, consultaFragment).commit();
                break;
            default:
                //do nothing
                break;
        }

    }
}
