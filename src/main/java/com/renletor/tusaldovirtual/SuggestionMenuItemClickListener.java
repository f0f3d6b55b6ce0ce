/*
 * Handles taps on the grid of SuggestionMenuFragment. It highlights the tapped cell and then,
 * depending on both the position and the current orientation, clears the saved suggestion draft.
 * After that it either opens a new SuggestionFragment in R.id.containerV or returns to
 * HomeFragment in R.id.container. The switch relies on fall-through between cases: each
 * orientation test decides whether a case acts or passes control to the next one.
 */
package com.renletor.tusaldovirtual;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class SuggestionMenuItemClickListener implements AdapterView.OnItemClickListener {
	final SuggestionMenuFragment owner;
	
	SuggestionMenuItemClickListener(SuggestionMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tints the tapped cell with the cell colour at alpha 0x88, about 53%. getChildAt counts
		// only visible children, so this matches position while the first item is on screen.
		owner.menuGrid.getChildAt(position).setBackgroundColor(Color.parseColor("#88C0980A"));
		
		// Positions follow setupGrid. In landscape, 0 is AGREGAR. In portrait, 0 is SUGERENCIAS, 1
		// is AGREGAR and 2 is VOLVER.
		switch (position) {
			// Trace: a portrait tap at 0 fails the landscape test, falls into case 1, passes the
			// portrait test and opens the form. A landscape tap at 1 fails the portrait tests in
			// case 1 and case 2 and ends at default.
			case 0:
				if (owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// The preferences are fetched again into the owner's field on every tap, so
					// the owner need not have set them first.
					owner.preferences = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = owner.preferences.edit();
					editor.remove("CnfCh_Sugerencia").commit();
					
					SuggestionFragment suggestionFragment = new SuggestionFragment();			
					FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
				    // The form goes into containerV, while the VOLVER branch below replaces
				    // container.
				    ft.replace(R.id.containerV, suggestionFragment).commit();
				    return;
				}
				// In portrait the first item behaves like the second one.
			case 1:
				// Both add entries clear the old draft so the new form starts empty.
				if (owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					owner.preferences = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = owner.preferences.edit();
					editor.remove("CnfCh_Sugerencia").commit();
					
					SuggestionFragment suggestionFragment = new SuggestionFragment();			
					FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
				    ft.replace(R.id.containerV, suggestionFragment).commit();
				    return;
				}
			// Landscape only falls through to here and returns, since it has only position 0.
			case 2:
				// In portrait, position 2 discards the draft before leaving, so an unsent
				// suggestion is lost.
				if (owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					owner.preferences = owner.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = owner.preferences.edit();
					editor.remove("CnfCh_Sugerencia").commit();
					
					HomeFragment homeFragment = new HomeFragment();			
					FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
				    ft.replace(R.id.container, homeFragment).commit();
				    return;
				}
			// Positions above 2 get only the highlight applied above.
			default:
				return;
		}
	}

}
