/*
 * Fetches news messages for the stored user in the background and shows them in the owner's grid.
 * Credentials come from the same "AUTHENTICATION_FILE_NAME" keys that ProductsTask reads.
 * SstWebServiceClient.getNews stores its result in owner.responseData, a separate field from the
 * responseDetail used by the product and balance tasks.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

final class PromosTask extends AsyncTask<Object, Void, Object> {
    final ProductUpdateFragment owner;
    PromosTask(ProductUpdateFragment owner) {
        this.owner = owner;
    }
    @Override
    protected Object doInBackground(Object... params) {
        SharedPreferences prefs = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String usuario, clave;
        Integer codigo;
        Integer cuenta;
        usuario = prefs.getString("Auth_Usuario", "");
        codigo = prefs.getInt("Auth_Cliente", 0);
        cuenta = prefs.getInt("Auth_Cuenta", 0);
        clave = prefs.getString("Auth_Clave", "");
        owner.responseData = SstWebServiceClient.getNews(usuario, clave, codigo, cuenta);
        return 1;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Only the null branch dismisses owner.progressDialog here and then shows a long toast. A
        // non-null result is cast to ArrayList.
        if (owner.responseData != null) {
            owner.establecerMensajesEnGrilla((ArrayList) owner.responseData);
        } else {
            owner.progressDialog.dismiss();
            Toast toast = Toast.makeText(owner.getActivity(), "Se ha producido un error de comunicaci\uFFFDn.", Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
