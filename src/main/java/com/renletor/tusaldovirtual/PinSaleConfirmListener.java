/*
 * Handles the confirm button of the dialog opened by PinAcceptClickListener, and reaches
 * VenderPinFragment through that listener's fragment field. It reads the password and client from
 * fragment.authPrefs and resolves productId from the "Productos" preference. It writes all three
 * onto the fragment before calling execute. authPrefs must already be set on the fragment when
 * this runs.
 */
package com.renletor.tusaldovirtual;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Confirms the sale: shows progress, loads the values the web service needs into the fragment,
 * then starts SaleTask.
 */
final class PinSaleConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de PinAcceptClickListener
     */
	final PinAcceptClickListener acceptClick;

    /**
     * Constructor
     * @param aClick
     */
	PinSaleConfirmListener(final PinAcceptClickListener aClick) {
        acceptClick = aClick;
    }

    /**
     * The progress dialog is indeterminate and cannot be cancelled, so the screen stays blocked
     * until SaleTask dismisses it.
     */
    public final void onClick(DialogInterface dialog, int id) {   
       if(acceptClick.fragment.getActivity() != null ){
    	 // Show progress dialog  
    	 acceptClick.fragment.progressDialog = ProgressDialog.show(acceptClick.fragment.getActivity(), "Por favor espere", "Realizando venta", true, false);
       }else{
         // Show progress dialog
         acceptClick.fragment.progressDialog = ProgressDialog.show(acceptClick.fragment.context, "Por favor espere", "Realizando venta", true, false);
       }
       // Recuperar valores para la invocacion al WebService
       acceptClick.fragment.password = acceptClick.fragment.authPrefs.getString("Auth_Clave", "");
       // Missing keys give an empty password and client 0, and the sale is still started with
       // those values.
       acceptClick.fragment.clientId = acceptClick.fragment.authPrefs.getInt("Auth_Cliente", 0);
       // Recuperar el producto seleccionado 
       String[] products = acceptClick.fragment.authPrefs.getString("Productos", "").split(";;");
       for(int i = 0; i < products.length; i++){
    	 String[] fields = products[i].split("\ufffd");
    	 // productId comes from field 1 of the matching "Productos" record. If no record matches,
    	 // productId keeps its previous value.
    	 if(fields[0].toString().toUpperCase().equals(acceptClick.fragment.productText.getText().toString().toUpperCase())){
    	   // Field 1 is the product code written by establecerProductosEnGrilla and must parse as
    	   // an integer. In the example above it sets productId to 55.
    	   acceptClick.fragment.productId = Integer.valueOf(fields[1]);
    	   break;
    	 }
       }    		       
       // Start background task
       new SaleTask(acceptClick.fragment).execute("");           
   } 
}
