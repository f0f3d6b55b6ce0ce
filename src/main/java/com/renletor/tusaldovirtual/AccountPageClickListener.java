package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

final class AccountPageClickListener implements View.OnClickListener {
    final AccountFormFragment owner;
    final Button secondButton;
    final Button thirdButton;
    final Button firstButton;

    AccountPageClickListener(AccountFormFragment input, Button button1, Button button2, Button button3) {
        owner = input;
        firstButton = button1;
        secondButton = button2;
        thirdButton = button3;
    }

    @Override
    public final void onClick(View v) {

        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.VISIBLE);
        owner.inputView.setVisibility(View.VISIBLE);
        owner.reviewView.setVisibility(View.GONE);
        thirdButton.setVisibility(View.GONE);
        owner.buttonsLayout.setWeightSum(2);
        owner.cuentaPage = "1";
        owner.authPrefs = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = owner.authPrefs.edit();
        editor.putString("CnfCh_Cuenta_Page", owner.cuentaPage);
        editor.commit();
    }
}
