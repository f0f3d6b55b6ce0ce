/*
 * Opens a detail dialog for a tapped row of the sales list, but only when the list's queryType is
 * 1. It reads the row map built by SalesListFragment and fills the ventasdialog layout with the
 * date, operation number, formatted amount, status, product and type. It also picks icons for the
 * type and the status. The dialog is stored on the fragment so that DetailDialogCloseListener can
 * close it.
 */
package com.renletor.tusaldovirtual;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

final class SalesItemClickListener implements AdapterView.OnItemClickListener {
    final SalesListFragment fragment;

    SalesItemClickListener(SalesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int imagenTipoOpe = 0;
        int imagenEstado = 0;
        // Any other queryType, including the -1 that SalesListFragment uses when the key is
        // missing, ignores taps.
        if (fragment.queryType == 1) {
            // The header view takes list position 0, so the first data row arrives as position 1
            // and maps to adapter index 0. The header and footer were added as non-selectable.
            Map item = (Map) fragment.adapter.getItem(position - 1);
            // A new dialog is built on every tap and replaces the fragment's previous reference.
            // DetailDialogCloseListener later dismisses the dialog held in that reference.
            this.fragment.detailDialog = new Dialog(this.fragment.getActivity());
            fragment.detailDialog.setContentView(R.layout.ventasdialog);
            fragment.detailDialog.setTitle("Consulta");
            fragment.detailDialog.setCancelable(true);
            TextView fecha = (TextView) fragment.detailDialog.findViewById(R.id.txtFecha);
            TextView nroOpe = (TextView) fragment.detailDialog.findViewById(R.id.txtNroOpe);
            TextView monto = (TextView) fragment.detailDialog.findViewById(R.id.txtMonto);
            TextView estado = (TextView) fragment.detailDialog.findViewById(R.id.txtEstado);
            TextView tipoOpe = (TextView) fragment.detailDialog.findViewById(R.id.txtTipoOpe);
            TextView producto = (TextView) fragment.detailDialog.findViewById(R.id.txtProducto);
            ImageView imgEstado = (ImageView) fragment.detailDialog.findViewById(R.id.imgEstado);
            ImageView imgTipoOpe = (ImageView) fragment.detailDialog.findViewById(R.id.imgTipoOpe);
            Button btnCerrar = (Button) fragment.detailDialog.findViewById(R.id.btnCerrar);
            // Stored dates start with a 19-character yyyy-MM-dd-HH.mm.ss stamp, and anything after
            // it is cut off. A row without a date ("-") leaves the date empty; any other shorter
            // value throws StringIndexOutOfBoundsException, and only ParseException is caught.
            SimpleDateFormat sdfEntrada = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
            // The output keeps day, month, two-digit year, hours and minutes, and drops the
            // seconds.
            SimpleDateFormat sdfSalida = new SimpleDateFormat("dd/MM/yy HH:mm");
            Calendar cal = Calendar.getInstance();

            try {
                if (!item.get("Fecha").toString().equals("-")) {
                    cal.setTime(sdfEntrada.parse(item.get("Fecha").toString().substring(0, 19)));
                    fecha.setText(sdfSalida.format(cal.getTime()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Every value goes through toString, so each row must carry all of these keys.
            // SalesListFragment puts all eight keys and uses "-" where data is absent.
            nroOpe.setText(item.get("Nro.Ope.").toString());
            // Monto must be numeric text or "-" (a status-only row), or Double.valueOf throws. The
            // German format shows 1234.5 as 1.234,50.
            monto.setText(item.get("Monto").toString().equals("-") ? "-" : String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(item.get("Monto").toString())));
            estado.setText(item.get("Estado").toString());
            producto.setText(item.get("Producto").toString());
            tipoOpe.setText(item.get("Tipo Ope.").toString());
            // Type icons are matched in upper case. RECARGA and VENTA PIN get the mobile icon,
            // COBRO FACTURA gets the bill icon and SUBE gets the bus icon. Any other type,
            // including "-", leaves whatever image the layout sets.
            if (!item.get("Tipo Ope.").toString().toUpperCase().equals("RECARGA") && !item.get("Tipo Ope.").toString().toUpperCase().equals("VENTA PIN")) {
                if (item.get("Tipo Ope.").toString().toUpperCase().equals("COBRO FACTURA")) {
                    imagenTipoOpe = R.drawable.icono_factura_16x16negro;
                    imgTipoOpe.setImageResource(imagenTipoOpe);
                } else if (item.get("Tipo Ope.").toString().toUpperCase().equals("SUBE")) {
                    imagenTipoOpe = R.drawable.icono_bus_16x16negro;
                    imgTipoOpe.setImageResource(imagenTipoOpe);
                }
            } else {
                imagenTipoOpe = R.drawable.icono_mobile_16x16negro;
                imgTipoOpe.setImageResource(imagenTipoOpe);
            }

            // Status code C gets the check icon and A gets the null icon. Any other code,
            // including the "-" of status-only rows, gets the clock icon.
            if (item.get("Est").toString().toUpperCase().equals("C")) {
                imagenEstado = R.drawable.icono_check_16x16negro;
            } else if (item.get("Est").toString().toUpperCase().equals("A")) {
                imagenEstado = R.drawable.icono_null_16x16negro;
            } else {
                imagenEstado = R.drawable.icono_clock_16x16negro;
            }

            imgEstado.setImageResource(imagenEstado);
            btnCerrar.setOnClickListener(new DetailDialogCloseListener(this));
            fragment.detailDialog.show();
        }

    }
}
