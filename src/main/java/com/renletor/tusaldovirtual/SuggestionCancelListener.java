/*
 * Abandons the suggestion: deletes the stored draft, empties the text field and replaces the outer
 * container with the home screen.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tusaldovirtual.R;

final class SuggestionCancelListener implements View.OnClickListener {
	final SuggestionFragment owner;

	SuggestionCancelListener(SuggestionFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		// These are the same steps as BackToMenuListener, plus clearing the field. The stored
		// draft must be deleted, or SuggestionFragment.onCreateView would put it back into the
		// text.
		owner.preferences = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = owner.preferences.edit();
		editor.remove("CnfCh_Sugerencia").commit();
		
		owner.suggestionText.setText(null);
		
		HomeFragment homeFragment = new HomeFragment();			
		FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
        ft.replace(R.id.container, homeFragment).commit();
	}
}
