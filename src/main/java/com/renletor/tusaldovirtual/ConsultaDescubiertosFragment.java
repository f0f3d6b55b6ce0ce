/*
 * Fragment that only inflates consulta_descubiertos_fragment. attachToRoot is false because the
 * fragment manager adds the returned view to the container. It holds no state and sets no
 * listeners.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tusaldovirtual.R;

public class ConsultaDescubiertosFragment extends Fragment {
    
	public ConsultaDescubiertosFragment() { }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        
        //Inflate the layout for this fragment
		return inflater.inflate(R.layout.consulta_descubiertos_fragment, container, false);
    }

}
