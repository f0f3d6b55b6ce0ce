/*
 * Validates the recharge form when its button is clicked and then shows one of two dialogs. One is
 * a confirmation whose Yes button starts the sale through ConfirmarRecargaListener. The other is
 * an error dialog listing every failed check. Both checks always run before the choice, so the
 * error dialog can carry both messages at once.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

import java.util.Locale;

final class ConfirmarRecargaClickListener implements View.OnClickListener {
	
	/**
	 * The reference to the fragment to which this listener belongs
	 */
    final VenderCodigoFragment fragment;

    ConfirmarRecargaClickListener(VenderCodigoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	       
        // Each failed check appends its own newline-terminated line, and any failure turns noError
        // false.
        String message = "";
    	boolean noError = true;
           
        // Empty text and a zero amount are rejected here. The amount is parsed with Double.valueOf,
        // which throws NumberFormatException on text that is not a number.
        if (fragment.amountText.getText().toString().isEmpty() || Double.valueOf(fragment.amountText.getText().toString()) <= 0)
        {
        	message = message + "El monto de la venta debe ser mayor que 0 (cero)\n";
        	noError = false;
        }

        if (fragment.descriptionText.getText().toString().isEmpty())
        {
        	message = message + "Falta ingresar el c\ufffddigo\n";
	       	noError = false;
        }

        AlertDialog dialog = null;
        if (noError)
        {
	       	// Uses the fragment's stored context when it is not attached to an activity.
	       	AlertDialog.Builder builder = (fragment.getActivity() != null) ?
	       			new AlertDialog.Builder(fragment.getActivity()) : new AlertDialog.Builder(fragment.context);
	        	        	
	        	// Locale.GERMAN groups thousands with dots and uses a comma for decimals, so
	        	// 1234.5 is shown as "1.234,50".
	        	builder.setMessage("Confirma la operacion de recarga de:\n$ " + String.format(Locale.GERMAN, "%1$,.2f", 
	            		Double.valueOf(fragment.amountText.getText().toString())) + " Recarga " + fragment.selectedProduct + "\n\nPara:\n" + 
	            		fragment.descriptionText.getText().toString()).setTitle("Confirme");
	           	// Both listeners receive this object so they can reach the fragment;
	           	// ConfirmarRecargaListener reads credentials and starts the sale through it.
	           	builder.setNegativeButton(R.string.no, new CancelarConfirmacionListener(this));
	        	builder.setPositiveButton(R.string.si, new ConfirmarRecargaListener(this));
	        	dialog = builder.create();
        	
        } else {
	        	           
        	AlertDialog.Builder builder = (fragment.getActivity() != null) ?
	       			new AlertDialog.Builder(fragment.getActivity()) : new AlertDialog.Builder(fragment.context);
	        	builder.setMessage(message).setTitle("Error");
			builder.setNegativeButton(R.string.ok, new AceptarErrorListener(this));
	        	dialog = builder.create();   
        }
        
        // Both branches assign dialog, so it is never null here.
        dialog.show();       
    }
}
