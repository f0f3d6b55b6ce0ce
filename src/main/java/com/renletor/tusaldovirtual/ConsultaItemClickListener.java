/*
 * Handles taps on ConsultaFragment's gridMenu by setting background drawables on grid cells and
 * replacing R.id.containerV (R.id.container for one portrait cell) with a new fragment chosen by
 * position and orientation. Landscape uses positions 0 to 2 and portrait uses 1 to 4, so one
 * position can open different fragments. Each branch reads the orientation again from the
 * activity's resources.
 */
package com.renletor.tusaldovirtual;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

final class ConsultaItemClickListener
    implements AdapterView.OnItemClickListener
{
    final ConsultaFragment owner;

    ConsultaItemClickListener(ConsultaFragment fragment)
    {
        owner = fragment;
    }

    public final void onItemClick(AdapterView parent, View v, int position, long id)
    {
        // && binds tighter than ||, so this reads landscape OR (portrait AND position > 0). In
        // landscape any tapped cell gets the release background; in portrait position 0 does not.
        if(owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && position > 0)
            owner.gridMenu.getChildAt(position).setBackgroundResource(R.drawable.consultas_button_release);
        // Each handled case gives the press background to the two other option cells. Positions
        // above 4, and any case whose orientation test fails, do not navigate.
        switch(position)
        {
        default:
            break;

        // Landscape only; in portrait, position 0 neither navigates nor changes a background.
        case 0:
            if(owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                SalesTypeFragment salesTypeFragment = new SalesTypeFragment();
                owner.gridMenu.getChildAt(1).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.gridMenu.getChildAt(2).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.getFragmentManager().beginTransaction().replace(R.id.containerV, salesTypeFragment).commit();
            }
            break;

        // In landscape this opens ConsultaSaldosFragment and marks cells 0 and 2. In portrait it
        // does what landscape position 0 does: SalesTypeFragment, with cells 2 and 4 marked.
        case 1:
            if(owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                ConsultaSaldosFragment saldos = new ConsultaSaldosFragment();
                owner.gridMenu.getChildAt(0).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.gridMenu.getChildAt(2).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.getFragmentManager().beginTransaction().replace(R.id.containerV, saldos).commit();
            } else
            {
                SalesTypeFragment salesTypeFragment = new SalesTypeFragment();
                owner.gridMenu.getChildAt(2).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.gridMenu.getChildAt(4).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.getFragmentManager().beginTransaction().replace(R.id.containerV, salesTypeFragment).commit();
            }
            break;

        // Portrait trace for position 2: cell 2 gets the release drawable above, cells 1 and 4 get
        // the press drawable, and ConsultaSaldosFragment fills containerV.
        case 2:
            if(owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                CtaCteTypeFragment ctaCteTypeFragment = new CtaCteTypeFragment();
                owner.gridMenu.getChildAt(1).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.gridMenu.getChildAt(0).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.getFragmentManager().beginTransaction().replace(R.id.containerV, ctaCteTypeFragment).commit();
            } else
            {
                ConsultaSaldosFragment saldos = new ConsultaSaldosFragment();
                owner.gridMenu.getChildAt(1).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.gridMenu.getChildAt(4).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.getFragmentManager().beginTransaction().replace(R.id.containerV, saldos).commit();
            }
            break;

        // Portrait only. Unlike the other cases it targets R.id.container rather than containerV,
        // the same target ConsultaNavigationClickListener uses for HomeFragment.
        case 3:
            if(owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                HomeFragment homeFrag = new HomeFragment();
                owner.getFragmentManager().beginTransaction().replace(R.id.container, homeFrag).commit();
            }
            break;

        // Portrait counterpart of landscape position 2: opens CtaCteTypeFragment and marks cells 1
        // and 2.
        case 4:
            if(owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                CtaCteTypeFragment ctaCteTypeFragment = new CtaCteTypeFragment();
                owner.gridMenu.getChildAt(1).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.gridMenu.getChildAt(2).setBackgroundResource(R.drawable.consultas_volver_button_press);
                owner.getFragmentManager().beginTransaction().replace(R.id.containerV, ctaCteTypeFragment).commit();
            }
            break;
        }
    }
}
