package com.renletor.tusaldovirtual;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * "Yes" button of the sale confirmation. It starts the actual sale.
 */
final class ConfirmSaleDialogListener implements DialogInterface.OnClickListener {
    final SellBalanceAcceptListener acceptListener;

    ConfirmSaleDialogListener(SellBalanceAcceptListener acceptListener) {
        super();
        this.acceptListener = acceptListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	 // The dialog cannot be cancelled by the user. VenderSaldoTask.onPostExecute dismisses
    	 // it, so it must be set before the task starts.
    	 acceptListener.fragment.progressDialog = ProgressDialog.show(acceptListener.fragment.getActivity(), "Por favor espere", "", true, false);
         VenderSaldoFragment.startSale(acceptListener.fragment);
    }
}
