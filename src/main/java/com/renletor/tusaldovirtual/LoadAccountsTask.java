/*
 * Runs the account lookup off the main thread. doInBackground reads the saved credentials and
 * stores the web-service reply in fragment.accounts; onPostExecute then runs on the main thread
 * and passes that list to AccountFormFragment.populateAccounts.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Fetches the user's accounts with the stored credentials and hands them to AccountFormFragment.
 */
final class LoadAccountsTask extends AsyncTask {
    final AccountFormFragment fragment;

    private LoadAccountsTask(AccountFormFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is not read; this constructor only gives package code a way to reach the
     * private one.
     */
    LoadAccountsTask(AccountFormFragment fragment, byte ignored)
    {
        this(fragment);
        
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String userName = prefs.getString("Auth_Usuario", "");
        // Missing keys fall back to empty text and 0, and the request is still sent with those
        // values.
        Integer accountId = prefs.getInt("Auth_Cuenta", 0);
        Integer clientId = prefs.getInt("Auth_Cliente", 0);
        String password = prefs.getString("Auth_Clave", "");
        
        fragment.accounts = SstWebServiceClient.getAccounts(userName,password, clientId, accountId);
        
        return Integer.valueOf(1);
    }

    @Override
    protected void onPostExecute(Object result)
    {
    	// A null reply, or a reply that is a String, leaves the account list untouched.
    	if (fragment.accounts != null && !(fragment.accounts instanceof String)) {
    		AccountFormFragment.populateAccounts(fragment, (ArrayList) fragment.accounts);
    		super.onPostExecute(result);
        }
    }
}
