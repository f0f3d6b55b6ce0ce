/*
 * Routes taps on the sales menu grid to a screen, with the route chosen by screen orientation. In
 * landscape, cells 0, 1 and 2 open MenuRecargaFragment, EmpresaGridFragment and
 * VenderServiciosFragment in containerV. In portrait the same three open from cells 1, 2 and 4,
 * and cell 3 goes home. Opening an option resets the other two option cells to their own release
 * drawables.
 */
package com.renletor.tusaldovirtual;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class VenderMenuItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    VenderMenuItemClickListener(VenderFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // In portrait, position 0 is not a menu
        // button, so its background is left alone.
        if(fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && position > 0)
            fragment.menuGrid.getChildAt(position).setBackgroundResource(R.drawable.vender_button_release);
        // Each case checks orientation again, so a position acts only in the layout that has that
        // button. Landscape 3 or 4 and portrait 0 reach a bare return, as does any position above
        // 4 through default.
        switch(position) {
        default:
            return;

        case 0:
            // Landscape cell 0 carries the credito drawable; cells 1 and 2 get their pin and cobro
            // release images back before the swap.
            if(fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MenuRecargaFragment menuRecargaFragment = new MenuRecargaFragment();
                fragment.menuGrid.getChildAt(1).setBackgroundResource(R.drawable.ventas_pin_button_release);
                fragment.menuGrid.getChildAt(2).setBackgroundResource(R.drawable.ventas_cobro_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, menuRecargaFragment).commit();
            }
            return;

        case 1:
            if(fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                EmpresaGridFragment empresaGridFragment = new EmpresaGridFragment();
                fragment.menuGrid.getChildAt(0).setBackgroundResource(R.drawable.ventas_credito_button_release);
                fragment.menuGrid.getChildAt(2).setBackgroundResource(R.drawable.ventas_cobro_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, empresaGridFragment).commit();
            } else {
                // Portrait shifts the options one cell right, so this is cell 1; cells 2 and 4 are
                // reset, skipping home cell 3.
                MenuRecargaFragment menuRecargaFragment = new MenuRecargaFragment();
                fragment.menuGrid.getChildAt(2).setBackgroundResource(R.drawable.ventas_pin_button_release);
                fragment.menuGrid.getChildAt(4).setBackgroundResource(R.drawable.ventas_cobro_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, menuRecargaFragment).commit();
            }
            return;

        case 2:
            if(fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                VenderServiciosFragment serviciosFragment = new VenderServiciosFragment();
                fragment.menuGrid.getChildAt(0).setBackgroundResource(R.drawable.ventas_credito_button_release);
                fragment.menuGrid.getChildAt(1).setBackgroundResource(R.drawable.ventas_pin_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, serviciosFragment).commit();
            } else {
                // Portrait cell 2 resets cells 1 and 4, giving the same result as landscape cell
                // 1.
                EmpresaGridFragment empresaGridFragment = new EmpresaGridFragment();
                fragment.menuGrid.getChildAt(1).setBackgroundResource(R.drawable.ventas_credito_button_release);
                fragment.menuGrid.getChildAt(4).setBackgroundResource(R.drawable.ventas_cobro_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, empresaGridFragment).commit();
            }
            return;

        case 3:
            // The home cell replaces R.id.container rather than containerV, as HomeClickListener
            // does, and resets no other cells.
            if(fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                HomeFragment homeFragment = new HomeFragment();
                fragment.getFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commit();
            }
            return;

        case 4:
            if(fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait cell 4 matches landscape cell 2, with cells 1 and 2 reset.
                VenderServiciosFragment serviciosFragment = new VenderServiciosFragment();
                fragment.menuGrid.getChildAt(1).setBackgroundResource(R.drawable.ventas_credito_button_release);
                fragment.menuGrid.getChildAt(2).setBackgroundResource(R.drawable.ventas_pin_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, serviciosFragment).commit();
            }
            return;
        }
    }

    final VenderFragment fragment;
}
