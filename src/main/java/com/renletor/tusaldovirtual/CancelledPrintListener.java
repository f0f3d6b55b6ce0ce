package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tusaldovirtual.R;

/**
 * "Imprimir" button of a cancelled sale. Like PinPrintClickListener, it always shows the print error
 * dialog.
 */
final class CancelledPrintListener implements DialogInterface.OnClickListener {

	/**
	 * Propiedad para almacenar la referencia de VenderPinFragment
	 */
	final VenderPinFragment fragment;


	/**
	 * Constructor
	 * @param activity
	 */
	CancelledPrintListener(final VenderPinFragment activity) {
		fragment = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {

		AlertDialog.Builder builder;
		
        if(fragment.getActivity() != null ){
          builder = new AlertDialog.Builder(fragment.getActivity());
        }else{
          builder = new AlertDialog.Builder(fragment.context);
        }
        
		builder.setMessage("Se ha producido un error al imprimir.").setTitle("Error");    	        
		builder.setNegativeButton(R.string.ok, new PrintErrorCloseListener(fragment));
		AlertDialog dialog2 = builder.create();
		dialog2.show();  
	} 
}
