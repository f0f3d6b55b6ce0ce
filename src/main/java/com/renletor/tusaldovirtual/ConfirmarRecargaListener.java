package com.renletor.tusaldovirtual;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ConfirmarRecargaListener implements
        DialogInterface.OnClickListener {

	/**
	 * The listener of the click on the Confirmation button
	 */
    private final ConfirmarRecargaClickListener listener;

    ConfirmarRecargaListener(ConfirmarRecargaClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the recharge
     */
	@Override
	public final void onClick(DialogInterface dialog, int id) { 
		
		// Shows a non-cancelable progress dialog, then loads Auth_Clave into password and
		// Auth_Cliente (0 if missing) into clientId. Only then are loadProductId and
		// startSale called, in that order.
		if (listener.fragment.getActivity() != null)
    		listener.fragment.progressDialog = ProgressDialog.show(listener.fragment.getActivity(),
                "Por favor espere", "Realizando recarga", true, false);
    	else 
        	listener.fragment.progressDialog = ProgressDialog.show(listener.fragment.context,
                    "Por favor espere", "Realizando recarga", true, false);

	    
	    //Credenciales del usuario
	    listener.fragment.password = listener.fragment.authPrefs.getString("Auth_Clave", "");
	    listener.fragment.clientId = listener.fragment.authPrefs.getInt("Auth_Cliente", 0);
	    
	    VenderCodigoFragment.loadProductId(listener.fragment);
	    VenderCodigoFragment.startSale(listener.fragment);
	}
}
