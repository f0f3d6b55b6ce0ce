/*
 * Fetches the account balances away from the UI thread and hands them to a
 * VenderDocumentoFragment. doInBackground reads the stored credentials, calls
 * SstWebServiceClient.getBalance and puts the reply in the fragment's pendingData field.
 * onPostExecute reads that field back on the UI thread. onPostExecute always dismisses the
 * fragment's progressDialog, so that dialog must be set before the task runs. A null reply, a
 * String reply or an empty list shows an error dialog, and a non-empty list goes to
 * updateBalances.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.util.ArrayList;

final class DocumentBalanceTask extends AsyncTask
{
    final VenderDocumentoFragment fragment;
    
    DocumentBalanceTask(VenderDocumentoFragment fragment)
    {
        this.fragment = fragment;
    }

    
    protected final Object doInBackground(Object[] params)
    {
        SharedPreferences authPrefs;
        if (this.fragment.getActivity() != null)
            authPrefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        else
            authPrefs = this.fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        
        // Missing preference entries become empty strings and zero ids, and the call still runs.
        // The reply travels only through pendingData, not through the return value.
        this.fragment.pendingData = SstWebServiceClient.getBalance(authPrefs.getString("Auth_Usuario", ""), authPrefs.getString("Auth_Clave", ""), authPrefs.getInt("Auth_Cliente", 0), authPrefs.getInt("Auth_Cuenta", 0));
    
        // The returned 1 carries no data and is only passed on to super.onPostExecute.
        return Integer.valueOf(1);
    }
    
    protected final void onPostExecute(Object result)
    {
        this.fragment.progressDialog.dismiss();
        AlertDialog.Builder builder;
        Activity activity;
        
        // A String reply is treated as a failure, the same as null.
        if ((this.fragment.pendingData == null) || ((this.fragment.pendingData instanceof String)))
        {
            if (this.fragment.getActivity() != null)
                builder = new AlertDialog.Builder(this.fragment.getActivity());
            else
            {
                // When the fragment is detached, its stored context is cast to Activity, so it
                // must be one or this line throws ClassCastException.
                activity = (Activity)this.fragment.context;
                builder = new AlertDialog.Builder(activity);
            }
            
            builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");
            builder.setNegativeButton(R.string.ok, new DocumentBalanceErrorListener(this));
            builder.create().show();
        }
        else
        {
            // The cast assumes any reply that is neither null nor a String is an ArrayList.
            ArrayList balances = (ArrayList)this.fragment.pendingData;
            
            // An empty list is also an error, but its OK button gets DocumentBalanceCloseListener
            // instead of DocumentBalanceErrorListener.
            if ((balances != null) && (balances.size() > 0))
            {
                VenderDocumentoFragment.updateBalances(this.fragment, balances);
                super.onPostExecute(result);
            }
            else
            {
                if (this.fragment.getActivity() != null)
                    builder = new AlertDialog.Builder(this.fragment.getActivity());
                else
                {
                    activity = (Activity)this.fragment.context;
                    builder = new AlertDialog.Builder(activity);
                }
                
                builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");
                builder.setNegativeButton(R.string.ok, new DocumentBalanceCloseListener(this));
                builder.create().show();
            }
        }
    }
}
