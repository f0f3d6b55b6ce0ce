/*
 * Opens the suggestions screen. It first clears the CnfCh_Sugerencia preference, then puts
 * SuggestionMenuFragment into R.id.container and SuggestionFragment into R.id.containerV as two
 * separate commits.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tusaldovirtual.R;

final class SuggestionsClickListener implements View.OnClickListener
{
	final HomeFragment menuFragment;
	
	SuggestionsClickListener(HomeFragment menuFragment)
	{
		this.menuFragment = menuFragment;
	}

	@Override
	public final void onClick(View v) 
	{
		// This reassigns the fragment's shared preferences field, so later readers of
		// menuFragment.preferences see this instance.
		menuFragment.preferences = menuFragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME",  Context.MODE_PRIVATE); 
		SharedPreferences.Editor prefsEditor = menuFragment.preferences.edit();
		// Putting null removes the key in SharedPreferences, and commit writes synchronously
		// before the fragments are created.
		prefsEditor.putString("CnfCh_Sugerencia", null);
		prefsEditor.commit();

		SuggestionMenuFragment suggestionMenuFragment = new SuggestionMenuFragment();
    	menuFragment.getFragmentManager().beginTransaction().replace(R.id.container, suggestionMenuFragment).commit();
    	
    	SuggestionFragment suggestionFragment = new SuggestionFragment();
    	menuFragment.getFragmentManager().beginTransaction().replace(R.id.containerV, suggestionFragment).commit();
	}
}
