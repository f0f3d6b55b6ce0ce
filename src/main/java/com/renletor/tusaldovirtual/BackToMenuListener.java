/*
 * Clears the saved suggestion draft and returns to the home screen when the back area of
 * SuggestionMenuFragment is tapped.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tusaldovirtual.R;

final class BackToMenuListener implements View.OnClickListener {
	final SuggestionMenuFragment owner;

	BackToMenuListener(SuggestionMenuFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.preferences = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = owner.preferences.edit();
		// Removing CnfCh_Sugerencia first means the next SuggestionFragment starts with an empty
		// field instead of restoring the old draft.
		editor.remove("CnfCh_Sugerencia").commit();
		
		HomeFragment homeFragment = new HomeFragment();			
		FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
        ft.replace(R.id.container, homeFragment).commit();
	}
}
