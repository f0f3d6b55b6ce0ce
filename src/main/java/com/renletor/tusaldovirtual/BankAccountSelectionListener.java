package com.renletor.tusaldovirtual;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Mirrors the bank of the selected account, found by getBankName, into bancoView, and clears it when
 * nothing is selected.
 */
final class BankAccountSelectionListener implements AdapterView.OnItemSelectedListener {
    final DepositReportFragment fragment;

    BankAccountSelectionListener(DepositReportFragment depositBankFragment) {
        fragment = depositBankFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        TextView bancoView = fragment.bancoView;
        // Reads the spinner's current selection rather than the pos argument.
        bancoView.setText(DepositReportFragment.getBankName(fragment, fragment.cuentaSpinner.getSelectedItem().toString()));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        fragment.bancoView.setText("");
    }
}
