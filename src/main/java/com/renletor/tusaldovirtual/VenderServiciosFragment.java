/*
 * Shows the services layout and records 8 as CnfCh_IndexSelectedVen, the value that
 * VenderFragment.onConfigurationChanged maps back to this fragment after a rotation; its own
 * onConfigurationChanged only calls the superclass.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tusaldovirtual.R;

public class VenderServiciosFragment extends Fragment {

	SharedPreferences authPrefs;

	public VenderServiciosFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.vender_servicios_fragment,
				container, false);

		authPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		Editor authEditor = authPrefs.edit();
		// commit() writes synchronously, so the index is stored before the view is returned.
		authEditor.putInt("CnfCh_IndexSelectedVen", 8);
		authEditor.commit();

		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
