/*
 * Submit handler of the recharge form. It checks the area code, phone number and amount and
 * collects every failed rule into one message. It then shows either an error dialog or a
 * confirmation dialog. The confirmation dialog's Yes button hands off to ConfirmRechargeListener,
 * which starts the sale.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

import java.util.Locale;

// VenderRecargaFragment: Main OnClick
final class RechargeFormClickListener implements View.OnClickListener {
    final VenderRecargaFragment fragment;
    RechargeFormClickListener(final VenderRecargaFragment fragment) { this.fragment = fragment; }
    public final void onClick(View view) {
        // Every check runs even after an earlier one fails, so an empty area code adds both the
        // "incorrect" line and the "at least 2 digits" line.
        boolean validacion = true;

        String mensajeError = "";

        // Validar datos con valores ok
        if(fragment.codigoAreaField.getText().toString().isEmpty()) {
            validacion = false;
            mensajeError += "El c\ufffddigo de \ufffdrea es incorrecto\n";
        }

        if(fragment.codigoAreaField.getText().toString().length() < 2) {
            validacion = false;
            mensajeError += "El c\ufffddigo de \ufffdrea debe tener al menos 2 d\ufffdgitos\n";
        }

        if(fragment.numeroField.getText().toString().isEmpty()) {
            validacion = false;
            mensajeError += "El n\ufffdmero de tel\ufffdfono es incorrecto\n";
        }

        if(fragment.numeroField.getText().toString().length() < 6) {
            validacion = false;
            mensajeError += "El n\ufffdmero de tel\ufffdfono debe tener al menos 6 d\ufffdgitos\n";
        }

        // The empty test comes first so Double.valueOf never sees an empty string; amounts such as
        // "0" or "-5" fail here.
        if(fragment.montoField.getText().toString().isEmpty() || Double.valueOf(fragment.montoField.getText().toString()) <= 0) {
            validacion = false;
            mensajeError += "El monto de la venta debe ser mayor que 0 (cero)\n";
        }

        AlertDialog confirmDialog = null;
        if(validacion) {
            // Crear Dialog
            AlertDialog.Builder builder;
            if(fragment.getActivity() != null) {
                builder = new AlertDialog.Builder(fragment.getActivity());
            } else {
                builder = new AlertDialog.Builder(fragment.context);
            }

            // Locale.GERMAN uses dots for thousands and a comma for decimals, so 1500 is shown as
            // "1.500,00".
            final String txtImporte = String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(fragment.montoField.getText().toString()));
            // For area "11" and number "123456" this builds "54 011-15-123456", the same layout
            // RechargeTask shows on the result.
            final String txtNumeroCompleto = "54 0".concat(fragment.codigoAreaField.getText().toString()).concat("-15-").concat(fragment.numeroField.getText().toString());

            builder.setMessage(
                    "Confirma la operacion de recarga de:\n"
                            + "$ " + txtImporte
                            + " Recarga " + fragment.productoSeleccionado
                            + "\n\nPara:\n" + txtNumeroCompleto)
                    .setTitle("Confirme");
            // Declining goes to a listener that does nothing; only the positive button leads to
            // the sale.
            builder.setNegativeButton(R.string.no, new RechargeCancelListener(this));
            builder.setPositiveButton(R.string.si, new ConfirmRechargeListener(this));
            confirmDialog = builder.create();
        } else {
            // Crear Dialog
            AlertDialog.Builder builder;
            if(fragment.getActivity() != null) {
                builder = new AlertDialog.Builder(fragment.getActivity());
            } else {
                builder = new AlertDialog.Builder(fragment.context);
            }

            builder.setMessage(mensajeError)
                    .setTitle("Error");
            // The error dialog has a single OK button, and the form stays as it was for
            // correction.
            builder.setNegativeButton(R.string.ok, new RechargeValidationErrorListener(this));
            confirmDialog = builder.create();
        }

        // Exactly one of the two dialogs was built, so confirmDialog is never null here.
        confirmDialog.show();
    }
}
