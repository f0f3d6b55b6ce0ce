/*
 * Opens one of four section fragments in R.id.container when a home-menu cell is tapped. The
 * fragment is chosen by position, in the order HomeFragment lists its categories. Positions
 * outside 0 to 3 leave fragment null, and nothing happens.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class MenuItemClickListener implements AdapterView.OnItemClickListener 
{
	final HomeFragment menuFragment;

	MenuItemClickListener(HomeFragment menuFragment)
	{
		this.menuFragment = menuFragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
	        long id) 
	{
		 Fragment fragment = null;
		 switch(position)
		 {
		 	case 0:
		 	{
		 		fragment = new VenderFragment();
	            break;
		 	}
		 	case 1:
		 	{
		 		fragment = new ConsultaFragment();
	            break;
		 	}
		 	case 2:
		 	{
		 		fragment = new TesoreriaFragment();
	            break;
		 	}
		 	case 3:
		 	{
		 		fragment = new SistemaFragment();
	            break;
		 	}
		 }
		 
		 if(fragment != null)
		 {
			 // The replace is committed without addToBackStack, so this transaction leaves no
			 // back-stack entry.
			 menuFragment.getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		 }
	}
}
