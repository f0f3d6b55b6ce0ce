/*
 * Inflates vender_sube_fragment without attaching it to the container and returns it; it keeps no
 * state and writes no CnfCh_IndexSelectedVen value.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tusaldovirtual.R;

public class VenderSubeFragment extends Fragment {

	public VenderSubeFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.vender_sube_fragment, container,
				false);

		return view;
	}

}
