/*
 * Runs the date search in summary mode, which SearchClickListener picks when the summary check box
 * is ticked. It follows the same steps as SalesQueryTask: it reads the stored login, takes the
 * status and product filters and the date from the form, saves them to the
 * AUTHENTICATION_FILE_NAME preferences, and calls SstWebServiceClient.consultarResumen in the
 * background. On the UI thread it closes the progress dialog. It then passes a non-null result to
 * ConsultaVentasFragment.mostrarResultados, or shows a communication error alert when the result
 * is null.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class SalesSummaryQueryTask extends AsyncTask {
    final ConsultaVentasFragment fragment;

    SalesSummaryQueryTask(ConsultaVentasFragment fragment) {
        this.fragment = fragment;
    }

    protected final Object doInBackground(Object[] params) {
        // Each value re-fetches the same preferences file. Missing keys give empty strings and 0.
        String usuario = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).getString("Auth_Usuario", "");
        Integer idCuenta = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).getInt("Auth_Cuenta", 0);
        Integer idCliente = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).getInt("Auth_Cliente", 0);
        String password = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).getString("Auth_Clave", "");
        Integer tipoProducto = 0;
        String estadoCorto = null;
        // Status filter: "Todas" sends null, and any other label sends only its first character.
        if (!this.fragment.estadoSpinner.getSelectedItem().equals("Todas")) {
            estadoCorto = this.fragment.estadoSpinner.getSelectedItem().toString().substring(0, 1);
        }

        tipoProducto = 0;
        if (!this.fragment.productoSpinner.getSelectedItem().equals("Todos")) {
            tipoProducto = this.fragment.getSelectedProductId();
        }

        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // One is subtracted from the month display for Calendar's zero-based months, so "12" gives
        // 11 and is formatted back as 12. The lenient Calendar rolls an out-of-range day into the
        // next month. Empty or non-numeric text throws NumberFormatException.
        c.set(Integer.valueOf(this.fragment.fechaPicker.yearDisplay.getText().toString()), Integer.valueOf(ConsultaVentasFragment.padTwoDigits(this.fragment.fechaPicker.monthDisplay.getText().toString())) - 1, Integer.valueOf(this.fragment.fechaPicker.dayDisplay.getText().toString()));
        SharedPreferences.Editor editor = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
        // A null estadoCorto removes the stored status instead of saving a value.
        editor.putString("Consulta_Ventas_Estado", estadoCorto);
        editor.putString("Consulta_Ventas_Producto", tipoProducto.toString());
        editor.putString("Consulta_Ventas_Fecha", dateFormat.format(c.getTime()));
        editor.commit();
        this.fragment.resultado = SstWebServiceClient.consultarResumen(usuario, password, idCliente, idCuenta, dateFormat.format(c.getTime()), estadoCorto, tipoProducto);
        return 1;
    }

    protected final void onPostExecute(Object result) {
        // The dialog is dismissed before the result check, so it closes on both the success and
        // the error path.
        this.fragment.progressDialog.dismiss();
        if (this.fragment.resultado != null) {
            ConsultaVentasFragment.mostrarResultados(this.fragment, this.fragment.resultado);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
            builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
            builder.setNegativeButton(R.string.ok, new SalesSummaryErrorListener(this));
            builder.create().show();
        }

        super.onPostExecute(result);
    }
}
