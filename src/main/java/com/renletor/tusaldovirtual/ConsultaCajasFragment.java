/*
 * Fragment that only inflates consulta_cajas_fragment. attachToRoot is false because the fragment
 * manager adds the returned view to the container itself. It keeps no state and sets no listeners.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tusaldovirtual.R;

public class ConsultaCajasFragment extends Fragment {
    
	public ConsultaCajasFragment() { }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        
        //Inflate the layout for this fragment
		return inflater.inflate(R.layout.consulta_cajas_fragment, container, false);
    }

}
