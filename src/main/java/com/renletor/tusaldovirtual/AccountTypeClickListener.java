/*
 * Handles a tap on an account-type cell in AccountTypeFragment's grid. It takes the tapped item's
 * text and keeps the part before the first semicolon. It stores that part under
 * "TipoCuentaSelected" in the private "AUTHENTICATION_FILE_NAME" preferences. It then replaces
 * whatever is in the containerV layout with a new AccountFormFragment.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class AccountTypeClickListener implements AdapterView.OnItemClickListener
{
    final AccountTypeFragment fragment;
    
    AccountTypeClickListener(AccountTypeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        // The grid is read through the fragment's package-visible field, so the fragment must have
        // created its view before any tap can arrive.
        String selection = (String) this.fragment.gridView.getItemAtPosition(position);
        
        // An item with no semicolon splits to one element, so index 0 always exists; the
        // fragment's own items such as "DISTRIBUIDOR" are stored whole.
        final String[] botonItems = selection.split(";");
    	
        SharedPreferences.Editor prefsEditor = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
        
        prefsEditor.putString("TipoCuentaSelected", botonItems[0]);
        // commit writes synchronously, so the selection is on disk before the transaction below
        // swaps in the form.
        prefsEditor.commit();
      
        AccountFormFragment accountFormFragment = new AccountFormFragment();
        
        this.fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, accountFormFragment).commit();
    }
}
