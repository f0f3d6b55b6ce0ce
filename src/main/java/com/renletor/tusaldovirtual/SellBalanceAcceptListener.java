/*
 * Checks the amount typed in VenderSaldoFragment when the accept button is pressed. An empty or
 * zero amount gets an error dialog. Otherwise the credentials and product code are copied into the
 * fragment and a confirmation dialog is shown, whose Yes button leads through
 * ConfirmSaleDialogListener to the sale.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

import java.util.Locale;

final class SellBalanceAcceptListener implements View.OnClickListener {
    final VenderSaldoFragment fragment;

    SellBalanceAcceptListener(VenderSaldoFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        final AlertDialog.Builder alertBuilder;
        
        // This check comes first because Double.valueOf below throws NumberFormatException on
        // empty text, and on any text that is not a number.
        if (fragment.amountInput.getText().toString().isEmpty()) {
        	alertBuilder = new AlertDialog.Builder(fragment.getActivity());
            alertBuilder
            	.setMessage("Falta especificar el monto de la operacion")
            	.setTitle("Error");
            
            alertBuilder.setNegativeButton(R.string.ok, new SellBalanceEmptyAmountListener(this));
            alertBuilder.create().show();
            return;
        }
        
        // Any text whose value is zero, such as "0", "00" or "0.0", is rejected here.
        if (Double.valueOf(fragment.amountInput.getText().toString()).doubleValue() != 0) {
            // set the sell product information
            fragment.password = fragment.preferences.getString("Auth_Clave", "");
            fragment.clientId = fragment.preferences.getInt("Auth_Cliente", 0);
            
            // set the product code for the current balance
            if (fragment.balanceType.toUpperCase().equals("Virtual".toString().toUpperCase())) {
            	fragment.productCode = 413;
            } else if (fragment.balanceType.toUpperCase().equals("SUBE".toString().toUpperCase())) {
            	fragment.productCode = 3297;
            } else {
            	fragment.productCode = 2156;
            }
            
            // confirm the sell
            alertBuilder = new AlertDialog.Builder(fragment.getActivity());
            // The German locale puts dots between thousands and a comma before the decimals, so
            // 1234.5 shows as "1.234,50".
            alertBuilder
            	.setMessage("Confirma la venta de saldo de $ " + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(fragment.amountInput.getText().toString())) + 
            			" para el producto " + fragment.balanceType + " para " + fragment.accountSpinner.getSelectedItem().toString())
            	.setTitle("Confirme");
            
            alertBuilder.setNegativeButton(R.string.no, new ConfirmCancelDialogListener(this));
            // No starts nothing; only Yes leads on to the sale, with productCode, password and
            // clientId already set.
            alertBuilder.setPositiveButton(R.string.si, new ConfirmSaleDialogListener(this));

            alertBuilder.create().show();
            return;
        } else {
        	alertBuilder = new AlertDialog.Builder(fragment.getActivity());
            alertBuilder
            	.setMessage("El monto de la operaci\ufffdn debe ser mayor que cero")
            	.setTitle("Error");
            
            alertBuilder.setNegativeButton(R.string.ok, new SellBalanceZeroAmountListener(this));
            alertBuilder.create().show();
            return;
        }
    }
}
