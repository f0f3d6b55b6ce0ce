/*
 * Loads the product list for the stored user on a background thread and passes it to the owner's
 * grid. doInBackground reads user, key, client and account from the "AUTHENTICATION_FILE_NAME"
 * preferences, calls SstWebServiceClient.getProducts and stores the result in
 * owner.responseDetail. onPostExecute then reads that field on the UI thread.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

final class ProductsTask extends AsyncTask<Object, Void, Object> {
    final ProductUpdateFragment owner;
    ProductsTask(ProductUpdateFragment owner) {
        this.owner = owner;
    }
    @Override
    protected Object doInBackground(Object... params) {
        SharedPreferences prefs = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String usuario, clave;
        Integer codigo;
        Integer cuenta;
        usuario = prefs.getString("Auth_Usuario", "");
        cuenta = prefs.getInt("Auth_Cuenta", 0);
        codigo = prefs.getInt("Auth_Cliente", 0);
        clave = prefs.getString("Auth_Clave", "");
        owner.responseDetail = SstWebServiceClient.getProducts(usuario, clave, codigo, cuenta);
        return 1;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A String result is treated as a failure and skipped with no message. Anything else is
        // cast to ArrayList and passed to establecerProductosEnGrilla.
        if (!(owner.responseDetail instanceof String)) {
            owner.establecerProductosEnGrilla((ArrayList) owner.responseDetail);
            super.onPostExecute(result);
        }
    }
}
