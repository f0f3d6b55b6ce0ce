/*
 * Lets the user type a claim and send it. onCreateView inflates the form, restores any saved draft
 * and wires both buttons. Cancel discards the draft and leaves; Accept asks for confirmation, then
 * runs SendClaimTask behind a progress dialog. onCreateView also records index 1 as the selected
 * system screen. onConfigurationChanged saves the current text so the next onCreateView can
 * restore it. volverAlMenu is the shared exit to SistemaFragment.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tusaldovirtual.R;

/**
 * Claim form (RECLAMOS, AGREGAR). The draft text is kept in preferences under CnfCh_Reclamo across
 * configuration changes; SistemaFragment restores this screen from index 1.
 */
public final class ReclamoFragment extends Fragment {

	TextView claimText;
	Button cancelButton;
	Button acceptButton;
	ProgressDialog progressDialog;
	/**
	 * Set by SendClaimTask. A non-null value means the send succeeded.
	 */
	Object sendResult;
	/**
	 * Reassigned in both onCreateView and onConfigurationChanged; the click handlers read
	 * whichever value is current.
	 */
	SharedPreferences preferences;

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The framework calls this only while the activity handles the change itself; the saved
		// text is read back in onCreateView.
		preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("CnfCh_Reclamo", claimText.getText().toString());
		editor.commit();
	}

	/**
	 * Leaves the form for the system menu in the outer container.
	 */
	void volverAlMenu() {
		// Uses R.id.container, not the containerV used by the sale screens, and adds nothing to
		// the back stack.
		getFragmentManager().beginTransaction().replace(R.id.container, new SistemaFragment()).commit();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View claimPanel = inflater.inflate(R.layout.reclamos_agregar_fragment, container, false);
		claimText = (TextView) claimPanel.findViewById(R.id.txtReclamo);
		cancelButton = (Button) claimPanel.findViewById(R.id.btnCancelar);
		acceptButton = (Button) claimPanel.findViewById(R.id.btnAceptar);

		preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		claimText.setText(preferences.getString("CnfCh_Reclamo", ""));

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The draft is removed before leaving, so the next visit starts blank.
				preferences.edit().remove("CnfCh_Reclamo").commit();
				claimText.setText(null);
				volverAlMenu();
			}
		});

		acceptButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// Only an exactly empty text counts as missing; text made only of spaces goes on
				// to the confirmation.
				if (!claimText.getText().toString().equals("")) {
					builder.setMessage("Desea enviar el reclamo?").setTitle("Confirme");
					// No goes back to the menu without clearing the saved draft.
					builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							volverAlMenu();
						}
					});
					builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							progressDialog = ProgressDialog.show(getActivity(), "Por favor espere", "", true, false);
							// ReclamoFragment.this is passed so the task can reach progressDialog
							// and sendResult on this instance.
							new SendClaimTask(ReclamoFragment.this).execute("");
						}
					});
				} else {
					builder.setMessage("Debe ingresar un reclamo.").setTitle("Error");
					// A null listener means OK only closes the dialog and the typed text stays.
					builder.setNegativeButton(R.string.ok, null);
					builder.setIcon(R.drawable.icono_error_28x28);
				}
				builder.create().show();
			}
		});

		SharedPreferences.Editor editor = preferences.edit();
		// Written on every view creation, replacing the 2 that ProductUpdateFragment stores under
		// the same key.
		editor.putInt("CnfCh_IndexSelectedSis", 1);
		editor.commit();

		return claimPanel;
	}
}
