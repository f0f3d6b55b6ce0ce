package com.renletor.tusaldovirtual;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Fetches the user's accounts with the stored credentials and hands them to AccountFormFragment.
 */
final class LoadAccountsTask extends AsyncTask {
    final AccountFormFragment fragment;

    private LoadAccountsTask(AccountFormFragment actualizarfragment)
    {
        super();
        fragment = actualizarfragment;
    }

    LoadAccountsTask(AccountFormFragment actualizarfragment, byte byte0)
    {
        this(actualizarfragment);
        
    }

    @Override
    protected Object doInBackground(Object[] aobj)
    {
    	new SstWebServiceClient();
        SharedPreferences preferencesCService = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", 0);
        String userName = preferencesCService.getString("Auth_Usuario", "");
        Integer accountId = preferencesCService.getInt("Auth_Cuenta", 0);
        Integer clientId = preferencesCService.getInt("Auth_Cliente", 0);
        String password = preferencesCService.getString("Auth_Clave", "");
        
        fragment.accounts = SstWebServiceClient.getAccounts(userName,password, clientId, accountId);
        
        return Integer.valueOf(1);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
    	// A null or String result is ignored. No accounts are populated and no message is shown.
    	if (fragment.accounts != null && !(fragment.accounts instanceof String)) {
    		AccountFormFragment.populateAccounts(fragment, (ArrayList) fragment.accounts);
    		super.onPostExecute(obj);
        }
    }
}
