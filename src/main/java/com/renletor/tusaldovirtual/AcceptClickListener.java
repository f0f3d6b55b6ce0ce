/*
 * Checks the amount typed into the owner's montoView and, if it passes, sets up and confirms a
 * balance request. An empty field or the exact text "0" shows an error dialog whose OK listener
 * does nothing. Any other text loads credentials from prefs into the owner, maps the selected
 * product name to a product code and opens a confirmation dialog. Only that dialog's positive
 * button, through ConfirmDialogListener, goes on to SolicitarSaldoFragment.startRequest.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

import java.util.Locale;

final class AcceptClickListener implements View.OnClickListener {
    final SolicitarSaldoFragment owner;

    AcceptClickListener(SolicitarSaldoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder;
        AlertDialog dialog;
        //Valida el monto ingresado
        if (this.owner.montoView.getText().toString().isEmpty()) {
            builder = new AlertDialog.Builder(this.owner.getActivity());
            builder.setMessage("Falta especificar el monto de la operacion").setTitle("Error");
            builder.setNegativeButton(R.string.ok, new EmptyAmountDialogListener(this));
            dialog = builder.create();
            dialog.show();
        } else {
            if (this.owner.montoView.getText().toString().equals("0")) {
                builder = new AlertDialog.Builder(this.owner.getActivity());
                builder.setMessage("El monto de la operaci\uFFFDn debe ser mayor que cero").setTitle("Error");
                builder.setNegativeButton(R.string.ok, new ZeroAmountDialogListener(this));
                dialog = builder.create();
                dialog.show();
            } else {
                // These values are stored on the owner because SaldoRequestTask later reads
                // clave, cliente and codigoProducto from it.
                this.owner.clave = this.owner.prefs.getString("Auth_Clave", "");
                this.owner.cliente = this.owner.prefs.getInt("Auth_Cliente", 0);
                // Both sides are upper-cased, so the match ignores case: "virtual" gives 413,
                // "sube" gives 3297, and any other name gives 2156.
                if (this.owner.productoSeleccionado.toUpperCase().equals("Virtual".toString().toUpperCase())) {
                    this.owner.codigoProducto = 413;
                } else if (this.owner.productoSeleccionado.toUpperCase().equals("SUBE".toString().toUpperCase())) {
                    this.owner.codigoProducto = 3297;
                } else {
                    this.owner.codigoProducto = 2156;
                }

                builder = new AlertDialog.Builder(this.owner.getActivity());
                // The amount is formatted with German grouping, so the text "1234.5" shows as
                // "1.234,50" in the message.
                builder.setMessage("Confirma la solicitud de saldo de $ " +
                        String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(this.owner.montoView.getText().toString())) +
                        " para el producto " + this.owner.productoSeleccionado).setTitle("Confirme");
                builder.setNegativeButton(R.string.no, new CancelRequestDialogListener(this));
                // Cancel and confirm use separate listeners, and only the "si" button continues
                // the request.
                builder.setPositiveButton(R.string.si, new ConfirmDialogListener(this));
                dialog = builder.create();
                dialog.show();
            }
        }
    }
}
