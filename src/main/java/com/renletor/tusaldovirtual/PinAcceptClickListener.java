/*
 * Reads the amount and product fields of VenderPinFragment when its accept button is clicked; the
 * confirmation it opens hands the sale over to PinSaleConfirmListener. Builders use getActivity()
 * and fall back to fragment.context when it is null.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

import java.util.Locale;

/**
 * Validates the amount and the product. Every failed check adds a line to one error dialog; when
 * both pass, a confirmation dialog is shown instead.
 */
final class PinAcceptClickListener implements View.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de VenderPinFragment
     */
	final VenderPinFragment fragment;

    /**
     * Constructor
     * @param activity
     */
    PinAcceptClickListener(final VenderPinFragment activity) {
        fragment = activity;
    }

    @Override
	public final void onClick(final View v) {        
    	// Each failed check appends one line. The length test below picks the dialog, so an empty
    	// string means both checks passed.
    	String dataMessage="";
    	
    	// Validar datos
    	if(fragment.amountText.getText()==null || fragment.amountText.getText().length()<=0 || Double.valueOf(fragment.amountText.getText().toString())<=0){
    		dataMessage=dataMessage.concat("El importe de venta no puede ser 0\n");
    	}
    	
    	// Only empty text is rejected; a product made of spaces passes.
    	if(fragment.productText.getText()==null || fragment.productText.getText().toString().equals("")){
    		dataMessage=dataMessage.concat("El producto es incorrecto\n");    		
    	} 
    	
    	AlertDialog dialog;
    	if(dataMessage.length()>0){
    		AlertDialog.Builder builder;
            if(fragment.getActivity() != null ){
              builder = new AlertDialog.Builder(fragment.getActivity());
            }else{
              builder = new AlertDialog.Builder(fragment.context);
            }   
    		builder.setMessage(dataMessage).setTitle("Error");    	        
    		// The error alert has only an OK button, so a failed check never reaches
    		// PinSaleConfirmListener.
    		builder.setNegativeButton(R.string.ok, new ValidationErrorCloseListener(this));
	        dialog = builder.create();
    	} else{
    		AlertDialog.Builder builder;
            if(fragment.getActivity() != null ){
              builder = new AlertDialog.Builder(fragment.getActivity());
            }else{
              builder = new AlertDialog.Builder(fragment.context);
            }        		
    		// The amount field holds whole units, so 15 is shown as "$ 15,00".
    		builder.setMessage("Confirma la operacion de venta de:\n$ " + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(fragment.amountText.getText().toString())) + " PIN " + fragment.productText.getText()).setTitle("Confirme");            	
	        builder.setNegativeButton(R.string.no, new SaleCancelListener(this));
	        // Only the "si" button starts the sale. "no" just dismisses the dialog.
	        builder.setPositiveButton(R.string.si, new PinSaleConfirmListener(this));
	        dialog = builder.create();
    	} 
    	dialog.show();   	     	
   } 
}
