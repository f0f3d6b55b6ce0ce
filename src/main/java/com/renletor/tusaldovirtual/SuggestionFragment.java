/*
 * Shows the suggestion form and keeps its draft across configuration changes. It writes the text
 * to shared preferences under CnfCh_Sugerencia and reads it back when the view is created. Its
 * package-private fields are the shared state of the suggestion flow. The listeners and
 * SendSuggestionTask read suggestionText, open and close progressDialog, and set and test
 * sendResult.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tusaldovirtual.R;

public final class SuggestionFragment extends Fragment {
	
	TextView suggestionText;
	Button cancelButton;
	Button acceptButton;
	ProgressDialog progressDialog;
	/**
	 * Set by SendSuggestionTask.doInBackground; a non-null value makes the send be reported as
	 * successful.
	 */
	Object sendResult;

	// Shared preferences.
	SharedPreferences preferences;
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  
	  preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
	  SharedPreferences.Editor editor = preferences.edit();
	  // Saved here because SuggestionMenuFragment answers the same change by putting a new
	  // SuggestionFragment into containerV, which restores this text.
	  editor.putString("CnfCh_Sugerencia", suggestionText.getText().toString());
	  editor.commit();
	  
	  suggestionText = null;
	}
	
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if (container == null) {
            return null;
        }
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(true);
		
		View suggestionPanel = inflater.inflate(R.layout.sugerencias_agregar_fragment, container, false);
		suggestionText = (TextView) suggestionPanel.findViewById(R.id.txtSugerencia);
		cancelButton = (Button) suggestionPanel.findViewById(R.id.btnCancelar);
		acceptButton = (Button) suggestionPanel.findViewById(R.id.btnAceptar);
		
		// Get the shared preferences.
        preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        
        // Puts the saved draft back; when the key is absent, the field is set to an empty text.
        suggestionText.setText((preferences.getString("CnfCh_Sugerencia", "") != null && preferences.getString("CnfCh_Sugerencia", "").length() > 0) ? preferences.getString("CnfCh_Sugerencia", "") : "");
		
		cancelButton.setOnClickListener(new SuggestionCancelListener(this));
		acceptButton.setOnClickListener(new SuggestionAcceptListener(this));

		return suggestionPanel;
	}
}
