/*
 * Handles the Yes button of the sale confirmation dialog built by SaleSubmitClickListener. It
 * shows a progress dialog on the fragment, copies the password and client id from the fragment's
 * authPrefs into fields, and then calls loadProductId and startSale in that order.
 */
package com.renletor.tusaldovirtual;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SaleConfirmListener implements DialogInterface.OnClickListener
{
    final SaleSubmitClickListener validator;
    
    SaleConfirmListener(SaleSubmitClickListener validator)
    {
        this.validator = validator;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        // The final two arguments make the progress dialog indeterminate and not cancelable by the
        // user. It is stored in the fragment's progressDialog field, and the detached case falls
        // back to the stored context.
        if (this.validator.fragment.getActivity() != null)
            this.validator.fragment.progressDialog = ProgressDialog.show(this.validator.fragment.getActivity(), "Por favor espere", "Realizando recarga", true, false);
        else
            this.validator.fragment.progressDialog = ProgressDialog.show(this.validator.fragment.context, "Por favor espere", "Realizando recarga", true, false);
        
        // authPrefs must already be set. password and clientId are filled before the
        // loadProductId and startSale calls that follow.
        this.validator.fragment.password = this.validator.fragment.authPrefs.getString("Auth_Clave", "");
        this.validator.fragment.clientId = this.validator.fragment.authPrefs.getInt("Auth_Cliente", 0);
        VenderDocumentoFragment.loadProductId(this.validator.fragment);
        VenderDocumentoFragment.startSale(this.validator.fragment);
    }
}
