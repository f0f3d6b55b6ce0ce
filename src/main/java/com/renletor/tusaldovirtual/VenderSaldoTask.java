/*
 * Runs one balance sale for a VenderSaldoFragment. doInBackground reads the fragment's spinner,
 * amount and notes, calls SstWebServiceClient.sellProduct and leaves the answer in the fragment's
 * saleResult. onPostExecute, on the main thread, dismisses the progress dialog and then shows the
 * answer or an error toast.
 */
package com.renletor.tusaldovirtual;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

/**
 * Sends the sale in the background, then shows the outcome on the main thread.
 */
final class VenderSaldoTask extends AsyncTask {
    final VenderSaldoFragment fragment;

    VenderSaldoTask(VenderSaldoFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        String account = fragment.accountSpinner.getSelectedItem().toString();
        String[] accountParts = account.split("-");
        
        Integer contrapartida;
        if (accountParts[0] == null || accountParts[0].equals("Todos")) {
        	contrapartida = 0;
        } else {
        	contrapartida = Integer.valueOf(accountParts[0]);
        }
        
        // The amount is read with Integer.valueOf here, so it must be a whole number, although the
        // confirmation parsed it as a double.
        fragment.saleResult = SstWebServiceClient.sellProduct(fragment.userName, fragment.password, fragment.clientId, fragment.accountId, Integer.valueOf(fragment.amountInput.getText().toString()), fragment.productCode, fragment.notesInput.getText().toString(), contrapartida);
        
        // onPostExecute does not check this value; it decides by saleResult.
        return Integer.valueOf(1);
    }

    @Override
    protected void onPostExecute(Object result)
    {
    	// Dismissed first so the dialog never stays up, whichever branch follows.
    	fragment.progressDialog.dismiss();
        
    	// A null result means the service gave nothing back, so a toast asks the user to retry.
    	if (fragment.saleResult != null) {
        	VenderSaldoFragment.showSaleResult(fragment, (Map) fragment.saleResult);
        	return;
        }
    	
        Toast toast = Toast.makeText(fragment.getActivity(), "Se ha producido un error al vender saldo. Por favor, intente nuevamente.", Toast.LENGTH_LONG);
        toast.show();
    }
}
