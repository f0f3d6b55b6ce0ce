package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import com.tusaldovirtual.R;

/**
 * Handles taps on the system menu. Positions differ by orientation: landscape 0
 * CambiarClaveFragment, 1 SistemaReclamosFragment, 2 ProductUpdateFragment, 3 CuentasMenuFragment. In
 * portrait they move up by one: 1 CambiarClaveFragment, 2 SistemaReclamosFragment, 3 HomeFragment,
 * 4 ProductUpdateFragment, 5 CuentasMenuFragment.
 */
final class SistemaItemClickListener implements AdapterView.OnItemClickListener {
    final SistemaFragment owner;

    SistemaItemClickListener(SistemaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fragment newFragment;
        //region Cambiar apariencia del menú
        int orientation = owner.getActivity().getResources().getConfiguration().orientation;
        // The tapped button gets the pressed background before the switch runs. Portrait position
        // 0 is skipped, matching its case, which returns without acting.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE ||
                (orientation == Configuration.ORIENTATION_PORTRAIT && position > 0)) {
            //Cambia la apariencia del botón presionado
            owner.buttonsLayout.getChildAt(position).setBackgroundResource(R.drawable.sistema_button_release);
        }
        //endregion

        FragmentTransaction fragmentTransaction;
        FragmentManager fragmentManager;
        switch (position) {
            case 0:
                //Cambio de clave
                //Verifica la orientación del dispositivo
                if (owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //Orientación horizontal
                    newFragment = new CambiarClaveFragment();
                    // The other menu buttons are reset to the released background so only the
                    // tapped one looks selected.
                    owner.buttonsLayout.getChildAt(1).setBackgroundResource(R.drawable.sistema_volver_button_release); //RECLAMOS
                    owner.buttonsLayout.getChildAt(2).setBackgroundResource(R.drawable.sistema_volver_button_release); //CUENTAS
                    //Verifica si el rol del usuario es DIST
                    if (owner.prefs.getString("Auth_Rol", "") != null && owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        // The fourth button exists only for role DIST, so it is reset only then.
                        owner.buttonsLayout.getChildAt(3).setBackgroundResource(R.drawable.sistema_volver_button_release); //SOLICITUDES
                    }

                    fragmentManager = owner.getFragmentManager();
                    // Landscape swaps only the inner containerV pane, keeping the button column on
                    // screen.
                    fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.containerV, newFragment);
                    fragmentTransaction.commit();
                } else {
                    //Orientación vertical
                    return;
                }
                break;

            case 1:
                //MENÚ DE RECLAMOS
                //Verifica la orientación del dispositivo
                if (owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //Orientación horizontal
                    newFragment = new SistemaReclamosFragment();
                    owner.buttonsLayout.getChildAt(0).setBackgroundResource(R.drawable.sistema_volver_button_release); //CAMBIO DE CLAVE
                    owner.buttonsLayout.getChildAt(2).setBackgroundResource(R.drawable.sistema_volver_button_release); //CUENTAS
                    //Verifica si el rol del usuario es DIST
                    if (owner.prefs.getString("Auth_Rol", "") != null && owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        owner.buttonsLayout.getChildAt(3).setBackgroundResource(R.drawable.sistema_volver_button_release); //SOLICITUDES
                    }
                    fragmentManager = owner.getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.containerV, newFragment);
                    fragmentTransaction.commit();
                } else {
                    //Orientación vertical
                    newFragment = new CambiarClaveFragment();
                    //Establece el color de fondo del botón
                    owner.buttonsLayout.getChildAt(2).setBackgroundResource(R.drawable.sistema_volver_button_release); //RECLAMOS
                    // Portrait button indices: 1, 2, 4, and 5 (DIST only) are reset. Index 3 leads
                    // home and is never reset.
                    owner.buttonsLayout.getChildAt(4).setBackgroundResource(R.drawable.sistema_volver_button_release); //ACTUALIZAR
                    //Verifica si el rol del usuario es DIST
                    if (owner.prefs.getString("Auth_Rol", "") != null && owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        owner.buttonsLayout.getChildAt(5).setBackgroundResource(R.drawable.sistema_volver_button_release); //SOLICITUDES
                    }
                    fragmentManager = owner.getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.containerV, newFragment);
                    fragmentTransaction.commit();
                }
                break;

            case 2:
                //CUENTAS
                //Verifica la orientación del dispositivo
                if (owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //Orientación horizontal
                    newFragment = new ProductUpdateFragment();
                    // Landscape position 2 and portrait position 4 both open ProductUpdateFragment.
                    owner.buttonsLayout.getChildAt(0).setBackgroundResource(R.drawable.sistema_volver_button_release); //CAMBIO DE CLAVE
                    owner.buttonsLayout.getChildAt(1).setBackgroundResource(R.drawable.sistema_volver_button_release); //RECLAMOS
                    //Verifica si el rol del usuario es DIST
                    if (owner.prefs.getString("Auth_Rol", "") != null && owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        owner.buttonsLayout.getChildAt(3).setBackgroundResource(R.drawable.sistema_volver_button_release); //SOLICITUDES
                    }
                    fragmentManager = owner.getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.containerV, newFragment);
                    fragmentTransaction.commit();
                } else {
                    //Orientación vertical
                    newFragment = new SistemaReclamosFragment();
                    //Establece el color de fondo del botón
                    owner.buttonsLayout.getChildAt(1).setBackgroundResource(R.drawable.sistema_volver_button_release); //CAMBIO DE CLAVE
                    owner.buttonsLayout.getChildAt(4).setBackgroundResource(R.drawable.sistema_volver_button_release); //ACTUALIZAR
                    //Verifica si el rol del usuario es DIST
                    if (owner.prefs.getString("Auth_Rol", "") != null && owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        owner.buttonsLayout.getChildAt(5).setBackgroundResource(R.drawable.sistema_volver_button_release); //SOLICITUDES
                    }
                    fragmentManager = owner.getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.containerV, newFragment);
                    fragmentTransaction.commit();
                }
                break;

            case 3:
                //SOLICITUDES
                //Verifica la orientación del dispositivo
                if (owner.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //Orientación horizontal
                    //Verifica si el rol del usuario es DIST
                    if (owner.prefs.getString("Auth_Rol", "") != null && owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        // Landscape position 3 acts only for role DIST. For other roles the tap
                        // changes nothing but the pressed background.
                        owner.buttonsLayout.getChildAt(0).setBackgroundResource(R.drawable.sistema_volver_button_release); //CAMBIO DE CLAVE
                        owner.buttonsLayout.getChildAt(1).setBackgroundResource(R.drawable.sistema_volver_button_release); //RECLAMOS
                        owner.buttonsLayout.getChildAt(2).setBackgroundResource(R.drawable.sistema_volver_button_release); //CUENTAS
                        newFragment = new CuentasMenuFragment();
                        fragmentManager = owner.getFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.containerV, newFragment);
                        fragmentTransaction.commit();
                    }
                } else {
                    //Orientación vertical

                    //Vuelve al Menú Principal
                    newFragment = new HomeFragment();
                    // Portrait position 3 leaves the system screen by replacing the outer
                    // container, like VolverClickListener.
                    fragmentManager = owner.getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.container, newFragment);
                    fragmentTransaction.commit();
                }
                break;

            case 4:
                //ACTUALIZAR (SOLO EN VERTICAL)
                //Verifica la orientación del dispositivo
                if (owner.getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    // This position only navigates in portrait; in other orientations the tap
                    // returns after the background change.
                    return;
                } else {
                    //Orientación vertical
                    owner.buttonsLayout.getChildAt(1).setBackgroundResource(R.drawable.sistema_volver_button_release); //CAMBIO DE CLAVE
                    owner.buttonsLayout.getChildAt(2).setBackgroundResource(R.drawable.sistema_volver_button_release); //RECLAMOS
                    //Verifica si el rol del usuario es DIST
                    if (owner.prefs.getString("Auth_Rol", "") != null && owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        owner.buttonsLayout.getChildAt(5).setBackgroundResource(R.drawable.sistema_volver_button_release); //SOLICITUDES
                    }
                    newFragment = new ProductUpdateFragment();
                    fragmentManager = owner.getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.containerV, newFragment);
                    fragmentTransaction.commit();
                }
                break;

            case 5:
                //SOLICITUDES (SOLO EN VERTICAL Y SI EL ROL DEL USUARIO ES DIST)
                //Verifica la orientación del dispositivo
                if (owner.getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    // Position 5 navigates only in portrait and only for DIST. Otherwise the tap
                    // just leaves the pressed background.
                    return;
                } else {
                    //Orientación vertical
                    if (owner.prefs.getString("Auth_Rol", "") != null && owner.prefs.getString("Auth_Rol", "").equals("DIST")) {
                        owner.buttonsLayout.getChildAt(1).setBackgroundResource(R.drawable.sistema_volver_button_release); //CAMBIO DE CLAVE
                        owner.buttonsLayout.getChildAt(2).setBackgroundResource(R.drawable.sistema_volver_button_release); //RECLAMOS
                        owner.buttonsLayout.getChildAt(4).setBackgroundResource(R.drawable.sistema_volver_button_release); //ACTUALIZAR
                        newFragment = new CuentasMenuFragment();
                        fragmentManager = owner.getFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction()
                                .replace(R.id.containerV, newFragment);
                        fragmentTransaction.commit();
                    }
                }
                break;
            default:
                break;
        }
    }
}
