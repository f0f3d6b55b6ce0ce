/*
 * Grid click handler that saves the tapped product's name to preferences and then replaces the
 * current screen with VenderPinFragment.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

// ProductSelectionFragment
final class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSelectionFragment productFragment;
    ProductItemClickListener(final ProductSelectionFragment productFragment) { this.productFragment = productFragment; }
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Items are the product names that ProductSelectionFragment put in the grid; for "ABC;1"
        // the split keeps "ABC", and a name with no ";" stays whole.
        String producto = (String)productFragment.productGrid.getItemAtPosition(position);

        // Se toma solo la parte anterior al primer ";"
        producto = producto.split(";")[0];

        // Saved under ProductoSeleccionado and committed synchronously before the transaction, so
        // the value is on disk before VenderPinFragment is created.
        SharedPreferences authPrefs = productFragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        final SharedPreferences.Editor authEditor = authPrefs.edit();
        authEditor.putString("ProductoSeleccionado", producto);
        authEditor.commit();

        // Preparar carga de datos
        FragmentTransaction transaction = productFragment.getFragmentManager().beginTransaction();
        VenderPinFragment vPFragment = new VenderPinFragment();

        // Replaces containerV without a back-stack entry.
        transaction.replace(R.id.containerV, vPFragment);
        transaction.commit();
    }
}
