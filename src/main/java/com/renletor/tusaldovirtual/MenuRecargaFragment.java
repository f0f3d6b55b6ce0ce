/*
 * Builds the recharge product grid from the product list saved in preferences. Each saved entry
 * becomes a "name;code" item for LogoGridAdapter, and taps go to RechargeProductClickListener,
 * which reads productGrid back through this fragment. It also stores 1 under
 * "CnfCh_IndexSelectedVen" each time the view is created.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tusaldovirtual.R;

public final class MenuRecargaFragment extends Fragment {
    GridView productGrid;
    SharedPreferences preferences;
    SharedPreferences selectionPreferences;
    FragmentManager fragmentManager;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Without a parent container, no view is built and nothing is stored.
		if (container == null) {
            return null;
        }
		
		// The instance and its fields outlive a rotation, which is why fragmentManager is only
		// fetched while it is still null.
		setRetainInstance(true);
		
		View rootView = inflater.inflate(R.layout.vender_recarga_productos_fragment, container, false);
		productGrid = (GridView) rootView.findViewById(R.id.gridviewProd);
		
		if (fragmentManager == null) {
			fragmentManager = getFragmentManager();
		}
		
		// Load the products
		preferences = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // No stored products gives no items: splitting the empty string would give one empty entry.
        String stored = preferences.getString("Productos_Recarga", "");
        String products[] = stored.length() > 0 ? stored.split(";;") : new String[0];
        String productItems[] = new String[products.length];
        
        for (int i = 0; i < products.length; i++) {
        	String currentProduct = products[i];
        	String[] splitProduct = currentProduct.split("\ufffd");
        	// Each entry must hold at least three fields split by the separator character. Fields
        	// 0 and 2 are joined, so an entry with fields A, x and 1 becomes "A;1"; fewer fields
        	// throw ArrayIndexOutOfBoundsException.
        	productItems[i] = splitProduct[0].concat(";").concat(splitProduct[2]);
        }
		
        Context context = getActivity();
		LogoGridAdapter productGridAdapter = new LogoGridAdapter(context, productItems, 
				getResources().getConfiguration().smallestScreenWidthDp);
		productGrid.setAdapter(productGridAdapter);
		productGrid.setOnItemClickListener(new RechargeProductClickListener(this));
		
		selectionPreferences = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = selectionPreferences.edit();
		editor.putInt("CnfCh_IndexSelectedVen", 1);
		editor.commit();
	    
		return rootView;
	}
}
