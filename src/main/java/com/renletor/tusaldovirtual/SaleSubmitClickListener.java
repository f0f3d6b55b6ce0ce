/*
 * Validates the document-sale form of a VenderDocumentoFragment when submit is pressed, then shows
 * either a confirmation dialog or an error dialog. Both checks always run, so the error text lists
 * every problem at once. The confirmation's Yes button goes to SaleConfirmListener, which starts
 * the sale. Its No button and the error dialog's OK button use listeners with empty click bodies.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

import java.util.Locale;

final class SaleSubmitClickListener implements View.OnClickListener {
    final VenderDocumentoFragment fragment;

    SaleSubmitClickListener(VenderDocumentoFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        AlertDialog dialog;
        String mensajeError = "";
        // i works as a validity flag: it stays 1 while the checks pass and becomes 0 once any
        // check fails.
        int i = 1;
        // An empty or zero amount is rejected here. The text must also parse as a number for
        // Double.valueOf.
        if (this.fragment.amountText.getText().toString().isEmpty() || Double.valueOf(this.fragment.amountText.getText().toString()) <= 0) {
            i = 0;
            mensajeError = mensajeError + "El monto de la venta debe ser mayor que 0 (cero)\n";
        }
        if (this.fragment.descriptionText.getText().toString().isEmpty()) {
            // Each failing check appends its own line, so an empty amount together with an empty
            // document number gives a two-line message.
            if (i != 0)
                i = 0;
            mensajeError = mensajeError + "Falta ingresar el n\ufffdmero de documento\n";
        }
        AlertDialog.Builder builder;
        // The amount text is parsed again here; it passed the first check, so it is a positive
        // number.
        if (i != 0) {
            if (this.fragment.getActivity() != null)
                builder = new AlertDialog.Builder(this.fragment.getActivity());
            else
                builder = new AlertDialog.Builder(this.fragment.context);

            // Locale.GERMAN with %1$,.2f groups with dots and uses a decimal comma, so 1234.5 is
            // shown as 1.234,50.
            String mensajeConfirmacion = "Confirma la operacion de recarga de:\n" + "$ "
                    + String.format(Locale.GERMAN, "%1$,.2f", new Object[] { Double.valueOf(this.fragment.amountText.getText().toString()) })
                    + " Recarga " + this.fragment.selectedProduct;

            // The second part of the message names the selected document type followed by the
            // entered document number.
            builder.setMessage(mensajeConfirmacion + "\n\nPara:\n" + this.fragment.docTypeSpinner.getSelectedItem() + " "
                    + this.fragment.descriptionText.getText()).setTitle("Confirme");
            // No and Yes both receive this listener, so their handlers can reach the same
            // fragment.
            builder.setNegativeButton(R.string.no, new SaleConfirmCancelListener(this));
            builder.setPositiveButton(R.string.si, new SaleConfirmListener(this));
            dialog = builder.create();
        } else {
            if (this.fragment.getActivity() != null)
                builder = new AlertDialog.Builder(this.fragment.getActivity());
            else
                builder = new AlertDialog.Builder(this.fragment.context);

            // mensajeError ends with a newline, left over from the last line that was appended.
            builder.setMessage(mensajeError).setTitle("Error");
            builder.setNegativeButton(R.string.ok, new SaleErrorOkListener(this));
            dialog = builder.create();
        }
        dialog.show();
    }
}
