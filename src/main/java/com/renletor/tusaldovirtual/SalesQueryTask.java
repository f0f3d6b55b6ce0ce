/*
 * Used by SearchClickListener for the date search when the summary box is unchecked.
 * doInBackground reads the stored login, takes the status and product filters and the query date
 * from the form, saves them to the AUTHENTICATION_FILE_NAME preferences, and then calls
 * SstWebServiceClient.consultarVentas. onPostExecute shows the results or an error alert.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Queries individual sales for one date, with optional status and product filters. The result is
 * passed back through fragment.resultado.
 */
final class SalesQueryTask extends AsyncTask {
    final ConsultaVentasFragment fragment;

    SalesQueryTask(ConsultaVentasFragment fragment) {
        this.fragment = fragment;
    }

    protected final Object doInBackground(Object[] params) {
        SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("Auth_Usuario", "");
        Integer cuenta = sharedPreferences.getInt("Auth_Cuenta", 0);
        Integer cliente = sharedPreferences.getInt("Auth_Cliente", 0);
        String password = sharedPreferences.getString("Auth_Clave", "");
        Integer productId = 0;
        String status = null;
        // "Todas" leaves the status null, which sends no status filter. Any other label sends only
        // its first character, so a label "Xyz" sends "X".
        if (!fragment.estadoSpinner.getSelectedItem().equals("Todas")) {
            status = fragment.estadoSpinner.getSelectedItem().toString().substring(0, 1);
        }

        productId = 0;
        if (!fragment.productoSpinner.getSelectedItem().equals("Todos")) {
            productId = fragment.getSelectedProductId();
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The month text goes through padTwoDigits and Integer.valueOf, and one is subtracted
        // because Calendar months start at 0. So "3" becomes month 2 and is formatted back as 03.
        // Calendar is lenient, so day 31 in a 30-day month rolls into the next month. Non-numeric
        // text throws NumberFormatException.
        calendar.set(Integer.valueOf(fragment.fechaPicker.yearDisplay.getText().toString()), Integer.valueOf(ConsultaVentasFragment.padTwoDigits(fragment.fechaPicker.monthDisplay.getText().toString())) - 1, Integer.valueOf(fragment.fechaPicker.dayDisplay.getText().toString()));
        SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
        // A null status makes putString act like remove, so nothing is stored for "Todas".
        editor.putString("Consulta_Ventas_Estado", status);
        editor.putString("Consulta_Ventas_Producto", productId.toString());
        editor.putString("Consulta_Ventas_Fecha", sdf.format(calendar.getTime()));
        editor.commit();
        // The date string sent is the same one saved above. Whatever the call returns, null
        // included, replaces the previous result.
        fragment.resultado = SstWebServiceClient.consultarVentas(username, password, cliente, cuenta, sdf.format(calendar.getTime()), status, productId);
        return 1;
    }

    protected final void onPostExecute(Object result) {
        // A null resultado is treated as a communication failure. The progress dialog is
        // dismissed in both cases.
        fragment.progressDialog.dismiss();
        if (fragment.resultado != null) {
            ConsultaVentasFragment.mostrarResultados(fragment, fragment.resultado);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
            builder.setNegativeButton(R.string.ok, new SalesQueryErrorListener(this));
            builder.create().show();
        }

        super.onPostExecute(result);
    }
}
