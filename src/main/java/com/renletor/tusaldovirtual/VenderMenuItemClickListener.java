package com.renletor.tusaldovirtual;

import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class VenderMenuItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    VenderMenuItemClickListener(VenderFragment venderfragment)
    {
        fragment = venderfragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Orientation 2 is landscape and 1 is portrait. In portrait, position 0 is not a menu
        // button, so its background is left alone.
        if(fragment.getActivity().getResources().getConfiguration().orientation == 2 || fragment.getActivity().getResources().getConfiguration().orientation == 1 && i > 0)
            fragment.menuGrid.getChildAt(i).setBackgroundResource(R.drawable.vender_button_release);
        // Landscape maps positions 0, 1 and 2 to recarga, empresas and servicios. Portrait maps 1,
        // 2 and 4 to them and uses 3 for home. Any other position does nothing.
        switch(i) {
        default:
            return;

        case 0:
            if(fragment.getActivity().getResources().getConfiguration().orientation == 2) {
                MenuRecargaFragment menurecargafragment = new MenuRecargaFragment();
                // The other two buttons return to their released look, so only the tapped one
                // stays marked.
                fragment.menuGrid.getChildAt(1).setBackgroundResource(R.drawable.ventas_pin_button_release);
                fragment.menuGrid.getChildAt(2).setBackgroundResource(R.drawable.ventas_cobro_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, menurecargafragment).commit();
            }
            return;

        case 1:
            if(fragment.getActivity().getResources().getConfiguration().orientation == 2) {
                EmpresaGridFragment empresagridfragment = new EmpresaGridFragment();
                fragment.menuGrid.getChildAt(0).setBackgroundResource(R.drawable.ventas_credito_button_release);
                fragment.menuGrid.getChildAt(2).setBackgroundResource(R.drawable.ventas_cobro_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, empresagridfragment).commit();
            } else {
                MenuRecargaFragment menurecargafragment1 = new MenuRecargaFragment();
                // In portrait the pin and cobro buttons sit at child indices 2 and 4, not 1 and 2.
                fragment.menuGrid.getChildAt(2).setBackgroundResource(R.drawable.ventas_pin_button_release);
                fragment.menuGrid.getChildAt(4).setBackgroundResource(R.drawable.ventas_cobro_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, menurecargafragment1).commit();
            }
            return;

        case 2:
            if(fragment.getActivity().getResources().getConfiguration().orientation == 2) {
                VenderServiciosFragment venderservicios = new VenderServiciosFragment();
                fragment.menuGrid.getChildAt(0).setBackgroundResource(R.drawable.ventas_credito_button_release);
                fragment.menuGrid.getChildAt(1).setBackgroundResource(R.drawable.ventas_pin_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, venderservicios).commit();
            } else {
                EmpresaGridFragment empresagridfragment1 = new EmpresaGridFragment();
                fragment.menuGrid.getChildAt(1).setBackgroundResource(R.drawable.ventas_credito_button_release);
                fragment.menuGrid.getChildAt(4).setBackgroundResource(R.drawable.ventas_cobro_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, empresagridfragment1).commit();
            }
            return;

        case 3:
            // Home is a grid item only in portrait.
            if(fragment.getActivity().getResources().getConfiguration().orientation == 1) {
                HomeFragment homefragment = new HomeFragment();
                fragment.getFragmentManager().beginTransaction().replace(R.id.container, homefragment).commit();
            }
            return;

        case 4:
            if(fragment.getActivity().getResources().getConfiguration().orientation == 1) {
                VenderServiciosFragment venderservicios1 = new VenderServiciosFragment();
                fragment.menuGrid.getChildAt(1).setBackgroundResource(R.drawable.ventas_credito_button_release);
                fragment.menuGrid.getChildAt(2).setBackgroundResource(R.drawable.ventas_pin_button_release);
                fragment.getFragmentManager().beginTransaction().replace(R.id.containerV, venderservicios1).commit();
            }
            return;
        }
    }

    final VenderFragment fragment;
}
