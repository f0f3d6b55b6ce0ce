/*
 * Returns the owner's account form to its first page when clicked: it shows the input view and the
 * next button, hides the review view and the accept and previous buttons, and sets the button
 * row's weight sum to 2. It then commits page "1" under CnfCh_Cuenta_Page. The preferences it
 * opens replace whatever owner.authPrefs held before.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

final class AccountPageClickListener implements View.OnClickListener {
    final AccountFormFragment owner;
    final Button btnSiguiente;
    final Button btnAnterior;
    final Button btnAceptar;

    AccountPageClickListener(AccountFormFragment owner, Button btnAceptar, Button btnSiguiente, Button btnAnterior) {
        this.owner = owner;
        this.btnAceptar = btnAceptar;
        this.btnSiguiente = btnSiguiente;
        this.btnAnterior = btnAnterior;
    }

    @Override
    public final void onClick(View v) {

        btnAceptar.setVisibility(View.GONE);
        btnSiguiente.setVisibility(View.VISIBLE);
        owner.inputView.setVisibility(View.VISIBLE);
        owner.reviewView.setVisibility(View.GONE);
        btnAnterior.setVisibility(View.GONE);
        owner.buttonsLayout.setWeightSum(2);
        owner.cuentaPage = "1";
        owner.authPrefs = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = owner.authPrefs.edit();
        editor.putString("CnfCh_Cuenta_Page", owner.cuentaPage);
        editor.commit();
    }
}
