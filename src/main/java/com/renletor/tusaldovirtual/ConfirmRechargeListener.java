/*
 * Yes button of the recharge confirmation dialog: it shows a progress dialog, loads the stored
 * password and client id into the fragment, then resolves the product id and starts the sale.
 */
package com.renletor.tusaldovirtual;

import android.app.ProgressDialog;
import android.content.DialogInterface;

// RechargeFormClickListener
final class ConfirmRechargeListener implements DialogInterface.OnClickListener {
    final RechargeFormClickListener owner;
    ConfirmRechargeListener(final RechargeFormClickListener owner) { this.owner = owner;}
    public final void onClick(DialogInterface dialog, int which) {
        // Mostrar diálogo de progreso
        if(owner.fragment.getActivity() != null) {
            // Indeterminate and not cancelable, so it stays until RechargeTask.onPostExecute
            // dismisses it; fragment.context stands in when the fragment is detached.
            owner.fragment.progressDialog = ProgressDialog.show(owner.fragment.getActivity(), "Por favor espere", "Realizando recarga", true, false);
        } else {
            owner.fragment.progressDialog = ProgressDialog.show(owner.fragment.context, "Por favor espere", "Realizando recarga", true, false);
        }

        // Obtener datos del usuario
        owner.fragment.password = owner.fragment.authPrefs.getString("Auth_Clave", "");
        // Nothing stored yields an empty password and client 0.
        owner.fragment.clientId = owner.fragment.authPrefs.getInt("Auth_Cliente", 0);

        // The product id is resolved before the sale starts, because RechargeTask sends
        // fragment.productId.
        VenderRecargaFragment.loadProductId(owner.fragment);
        VenderRecargaFragment.startRecarga(owner.fragment);
    }
}
