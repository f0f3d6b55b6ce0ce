/*
 * Shows the request entry form and hands the text field to its cancel and accept listeners through
 * package-private fields.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tusaldovirtual.R;

public final class RequestFragment extends Fragment {
	
	TextView requestText;
	Button cancelButton;
	Button acceptButton;
	
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// With no parent container the fragment supplies no view.
		if (container == null) {
            return null;
        }
		
		// The fragment instance survives activity recreation, but onCreateView still runs again
		// and rebinds these fields to the new views.
		setRetainInstance(true);
		
		View requestPanel = inflater.inflate(R.layout.solicitudes_agregar_fragment, container, false);

		requestText = (TextView) requestPanel.findViewById(R.id.txtSugerencia);
		cancelButton = (Button) requestPanel.findViewById(R.id.btnCancelar);
		acceptButton = (Button) requestPanel.findViewById(R.id.btnAceptar);
		
		cancelButton.setOnClickListener(new RequestCancelListener(this));
		acceptButton.setOnClickListener(new RequestAcceptListener(this));

		return requestPanel;
	}
}
