/*
 * Handles a tap on a sales query type in the fragment's grid. It saves the chosen type to shared
 * preferences, clears the saved query filters and puts a new ConsultaVentasFragment in containerV.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

// Click Listener de los tipos de consulta de ventas
final class VentasTipoItemClickListener implements AdapterView.OnItemClickListener {

    final SalesTypeFragment ventasFragment;

    VentasTipoItemClickListener(SalesTypeFragment fragment) {
        ventasFragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cast expects the grid's adapter to hold String items. The stored type is the text
        // before the first ';'.
        String description = (String) ventasFragment.gridView.getItemAtPosition(position);


        // Guarda el tipo de consulta elegido y limpia los filtros previos.
        String[] descriptionParts = description.split(";");

        SharedPreferences prefs = ventasFragment.getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TipoConsultaVentas", descriptionParts[0]);
        // putString with null removes the key, so later reads of these filters get whatever
        // default the reader passes.
        editor.putString("Consulta_Ventas_Estado", null);
        editor.putString("Consulta_Ventas_Producto", null);
        editor.putString("Consulta_Ventas_Fecha", null);
        editor.putString("Consulta_Ventas_CodArea", null);
        editor.putString("Consulta_Ventas_NumTel", null);
        editor.putString("Consulta_Ventas_NumOpe", null);
        // commit writes synchronously, so the new values are stored before the next fragment is
        // created.
        editor.commit();

        ConsultaVentasFragment consultaFragment = new ConsultaVentasFragment();

        // The transaction is not added to the back stack, so pressing Back does not return to the
        // type grid.
        ventasFragment.getFragmentManager().beginTransaction()
                .replace(R.id.containerV, consultaFragment)
                .commit();

    }

}
