/*
 * Shows the product's current promotion text in a dialog when the promo image is tapped. The
 * dialog's only button is Cerrar, whose listener does nothing.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class PromoClickListener implements View.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de VenderPinFragment
     */
	final VenderPinFragment fragment;

    /**
     * Constructor
     * @param activity
     */
	PromoClickListener(final VenderPinFragment activity) {
        fragment = activity;
    }

	public final void onClick(final View v) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
    	// The message comes from getPromoText, so it matches the product now in productText.
    	builder.setMessage(fragment.getPromoText()).setTitle("Promoci\ufffdn Vigente");    	        
    	// The close listener is given this click listener, not the fragment.
    	builder.setNegativeButton(R.string.cerrar, new PromoDialogCloseListener(this));
    	AlertDialog dialog = builder.create();
        dialog.show();   
    }
}
