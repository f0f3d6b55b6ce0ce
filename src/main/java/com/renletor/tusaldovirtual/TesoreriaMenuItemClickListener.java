/*
 * Handles taps on the treasury menu grid. The next screen is chosen from three inputs: the tapped
 * position, the current screen orientation, and whether the "Auth_Rol" value in the owner's prefs
 * equals "DIST". The same position means different things per orientation and role, so each case
 * checks orientation first, then role. Branches mark other grid cells with the pressed background
 * and store a replace transaction, either for containerV or for container when leaving to
 * HomeFragment; that transaction is committed once after the switch. owner.prefs must be loaded
 * before the first tap, since every role check reads it.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

/**
 * Eventos para corresponder click o tap de la grilla de opciones.
 *
 */
final class TesoreriaMenuItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Referencia a objeto padre.
     */
    private final TesoreriaFragment owner;

    /**
     * Constructor.
     * @param fragment padre
     */
    TesoreriaMenuItemClickListener(final TesoreriaFragment fragment) {
        // The owner supplies the grid, prefs and fragment manager that every branch below uses.
        owner = fragment;
    }

    /**
     * The tapped cell is reset to the released background before any case runs. As a result, taps
     * that later return without navigating still repaint it, for example a landscape tap on 2 by a
     * non-DIST user. In portrait, position 0 is excluded from this reset and has no case work
     * either, so a portrait tap on 0 changes nothing.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        //restablecer el boton seleccionado
        if (owner.getActivity().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE
                || (owner.getActivity().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT && position > 0)) {
            owner.gridMenu.getChildAt(position).setBackgroundResource(
                    R.drawable.tesoreria_button_release);
        }
        // All three start null. A branch that leaves transaction null, such as a landscape tap on
        // 3, reaches the end of the method without committing anything.
        Fragment newFragment = null;
        View selectedButton = null;
        FragmentTransaction transaction = null;
        switch (position) {
            case 0:
                // In landscape, position 0 opens DepositTypeFragment for every role. A role other
                // than exactly "DIST", including a missing one read as "", counts as non-DIST
                // throughout this method.
                if (owner.getActivity().getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    newFragment = new DepositTypeFragment();
                    //resaltar vuelver
                    owner.gridMenu.getChildAt(1).setBackgroundResource(
                            R.drawable.tesoreria_volver_button_press);

                    // Both role branches build the same replace. The role only decides whether
                    // cell 2 is marked in addition to cell 1.
                    if (owner.prefs.getString("Auth_Rol", "") != null &&
                            owner.prefs.getString("Auth_Rol", "").equals("DIST")) {

                        //resaltar vuelver
                        selectedButton =
                                owner.gridMenu.getChildAt(2);
                        selectedButton.setBackgroundResource(
                                R.drawable.tesoreria_volver_button_press);

                        //fragmento siguiente
                        transaction =
                                owner.getFragmentManager().beginTransaction().replace(
                                        R.id.containerV, newFragment);
                    } else {

                        //fragmento siguiente
                        transaction =
                                owner.getFragmentManager().beginTransaction().replace(
                                        R.id.containerV, newFragment);
                    }
                }
                break;
            case 1:
                // Landscape position 1 opens TesoreriaTypeFragment. Portrait position 1 opens
                // DepositTypeFragment, the screen landscape reaches through position 0, and
                // portrait DIST users reach TesoreriaTypeFragment one position higher, at 2.
                if (owner.getActivity().getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    newFragment = new TesoreriaTypeFragment();
                    //resaltar volver
                    owner.gridMenu.getChildAt(0).setBackgroundResource(
                            R.drawable.tesoreria_volver_button_press);

                    // As in position 0, the replace is identical for both roles, and cell 2 is
                    // marked only for DIST.
                    if (owner.prefs.getString("Auth_Rol", "") != null &&
                            owner.prefs.getString("Auth_Rol", "").equals("DIST")) {

                        //resaltar boton conciliacion
                        selectedButton =
                                owner.gridMenu.getChildAt(2);
                        selectedButton.setBackgroundResource(
                                R.drawable.tesoreria_volver_button_press);

                        //fragmento siguiente
                        transaction =
                                owner.getFragmentManager().beginTransaction().replace(
                                        R.id.containerV, newFragment);
                    } else {
                        //fragmento siguiente
                        transaction =
                                owner.getFragmentManager().beginTransaction().replace(
                                        R.id.containerV, newFragment);
                    }
                } else {
                    //crear fragmento
                    DepositTypeFragment fragment = new DepositTypeFragment();

                    //desmarcar boton conciliacion y vuelver si corresponde
                    if (owner.prefs.getString("Auth_Rol", "") != null &&
                            owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        //resaltar vuelver
                        owner.gridMenu.getChildAt(4).setBackgroundResource(
                                R.drawable.tesoreria_volver_button_press);
                        //resaltar conciliacion
                        selectedButton =
                                owner.gridMenu.getChildAt(2);
                    } else {
                        //resaltar boton conciliacion
                        selectedButton =
                                owner.gridMenu.getChildAt(3);
                    }

                    // The marked cell depends on role: cell 2 for DIST, which also had cell 4
                    // marked above, and cell 3 otherwise. For example, a non-DIST portrait tap on
                    // 1 marks cell 3 and loads DepositTypeFragment into containerV.
                    selectedButton.setBackgroundResource(
                            R.drawable.tesoreria_volver_button_press);

                    //cargar fragmento deposito
                    transaction =
                        owner.getFragmentManager().beginTransaction().replace(
                                R.id.containerV, fragment);
                }

                break;
            case 2:

                // In landscape, position 2 exists only for DIST and opens
                // TesoreriaVentasTipoFragment with cells 1 and 0 marked. DIST users reach the same
                // screen through position 4, which marks cell 2 instead of cell 0.
                if (owner.getActivity().getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {

                    //si no es distribuidora se omite conciliacion
                    if (owner.prefs.getString("Auth_Rol", "") != null &&
                            owner.prefs.getString("Auth_Rol", "").equals("DIST")) {

                        //siguiente fragmento
                        newFragment = new TesoreriaVentasTipoFragment();
                        //resaltar volver
                        owner.gridMenu.getChildAt(1).setBackgroundResource(
                                R.drawable.tesoreria_volver_button_press);

                        //resaltar el anterior de conciliacion
                        selectedButton =
                                owner.gridMenu.getChildAt(0);
                        selectedButton.setBackgroundResource(
                                R.drawable.tesoreria_volver_button_press);

                        //fragmento siguiente
                        transaction =
                                owner.getFragmentManager().beginTransaction().replace(
                                        R.id.containerV, newFragment);

                    } else {
                        // Returning here skips the final commit, but the tapped cell was already
                        // reset at the top of the method.
                        return;
                    }

                } else {
                    //crear fragmento compras
                    TesoreriaTypeFragment fragment = new TesoreriaTypeFragment();
                    //desmarcar compras
                    owner.gridMenu.getChildAt(1).setBackgroundResource(
                            R.drawable.tesoreria_volver_button_press);
                    // In portrait, DIST opens TesoreriaTypeFragment at position 2. For other roles
                    // position 2 leaves for HomeFragment in the outer container.
                    if (owner.prefs.getString("Auth_Rol", "") != null &&
                            owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        //desmarcar boton conciliacion
                        owner.gridMenu.getChildAt(4).setBackgroundResource(
                                R.drawable.tesoreria_volver_button_press);
                        //cargar fragmento compras
                        transaction =
                            owner.getFragmentManager().beginTransaction().replace(
                                    R.id.containerV, fragment);
                    } else {
                        //si no es distribuidora se vuelve al menu principal
                        HomeFragment menuFragment = new HomeFragment();
                        // This replaces the outer container rather than containerV, leaving the
                        // treasury screen entirely. Cell 1 was still marked just before this.
                        transaction =
                            owner.getFragmentManager().beginTransaction().replace(
                                    R.id.container, menuFragment);
                    }
                }
                break;
            case 3:
                // Position 3 has no landscape behaviour. In portrait the roles swap meaning: DIST
                // leaves for HomeFragment, while other roles open TesoreriaTypeFragment here, the
                // screen DIST users reach through position 2.
                if (owner.getActivity().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {

                    if (owner.prefs.getString("Auth_Rol", "") != null &&
                            owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        //volver al menu principal
                        HomeFragment menuFragment = new HomeFragment();
                        transaction =
                            owner.getFragmentManager().beginTransaction().replace(
                                    R.id.container, menuFragment);
                    } else {
                        // Only this branch gives cell 1 a solid colour directly instead of the
                        // pressed drawable used everywhere else.
                        owner.gridMenu.getChildAt(1).setBackgroundColor(
                                Color.parseColor("#320132"));
                        newFragment = new TesoreriaTypeFragment();
                        //fragmento siguiente
                        transaction =
                                owner.getFragmentManager().beginTransaction().replace(
                                        R.id.containerV, newFragment);
                    }
                }
                break;
            // Position 4 opens TesoreriaVentasTipoFragment only for DIST, in either orientation. Other
            // roles return without a change.
            case 4:
                //si orientacion es landscape se resaltan
                //los botones correspondientes
                if (owner.getActivity().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {

                    //si no es distribuidora se omite conciliacion
                    if (owner.prefs.getString("Auth_Rol", "") != null &&
                            owner.prefs.getString("Auth_Rol", "").equals("DIST")) {

                        //resaltar
                        newFragment = new TesoreriaVentasTipoFragment();
                        //resaltar volver
                        owner.gridMenu.getChildAt(1).setBackgroundResource(
                                R.drawable.tesoreria_volver_button_press);

                        //resaltar el anterior de conciliacion
                        selectedButton = owner.gridMenu.getChildAt(2);

                        selectedButton.setBackgroundResource(
                                R.drawable.tesoreria_volver_button_press);

                        //fragmento siguiente
                        transaction =
                                owner.getFragmentManager().beginTransaction().replace(
                                        R.id.containerV, newFragment);

                    } else {
                        return;
                    }
                } else {
                    //si no es distribuidora se omite conciliacion
                    if (owner.prefs.getString("Auth_Rol", "") != null &&
                            owner.prefs.getString("Auth_Rol", "").equals("DIST")) {

                        //fragmento de tipo de operacion
                        newFragment = new TesoreriaVentasTipoFragment();
                        //resaltar volver
                        owner.gridMenu.getChildAt(1).setBackgroundResource(
                                R.drawable.tesoreria_volver_button_press);

                        //resaltar el anterior de conciliacion
                        selectedButton = owner.gridMenu.getChildAt(2);

                        // The portrait DIST branch commits its own transaction below instead of
                        // assigning the shared variable. The variable therefore stays null, and
                        // the final check does not commit a second time.
                        selectedButton.setBackgroundResource(
                                R.drawable.tesoreria_volver_button_press);

                        //fragmento siguiente
                        FragmentTransaction fragmentTransaction = owner.getFragmentManager()
                        .beginTransaction().replace(R.id.containerV, newFragment);

                        fragmentTransaction.commit();
                    } else {
                        return;
                    }
                }
                break;

            // Positions above 4 build no transaction, so only the reset of the tapped cell at the
            // top takes effect.
            default:
                //do nothing
                break;
        }
        //consultar si hay transaccion pendiente
        if (transaction != null) {
            // Committing once here lets each case just build its replace. Example: a landscape
            // DIST tap on 1 resets cell 1, marks cells 0 and 2, and this commit swaps
            // TesoreriaTypeFragment into containerV.
            transaction.commit();
        }

    }


}
