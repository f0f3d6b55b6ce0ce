/*
 * Shows the balance of the product chosen earlier, read from shared preferences and formatted as
 * money, and keeps the amount and notes fields across a configuration change.
 * onConfigurationChanged writes those fields to the preferences, and onCreateView reads them back.
 * onCreateView also stores index 9 under CnfCh_IndexSelectedTes so that TesoreriaFragment can
 * recreate this screen after a rotation. The static helpers start the background balance request
 * behind a modal wait dialog, then show the answer map in an alert and return to the treasury
 * menu.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.Locale;
import java.util.Map;

public class SolicitarSaldoFragment extends Fragment {

    String usuario;
    Integer cuenta;
    String clave;
    String saldo;
    String productoSeleccionado;

    Object respuesta;
    Integer cliente;

    TextView montoView;
    TextView observacionesView;



    TextView saldoActualView;

    SharedPreferences prefsAuth;
    SharedPreferences prefs;

    ProgressDialog progressDialog;

    Integer codigoProducto = 0;
    String ultimoMensaje = null;
    View rootView;


    /**
     * Swaps whatever fragment sits in R.id.container for a new treasury menu; commit only
     * schedules the transaction, so the switch happens later on the main thread.
     */
    final void showTesoreria() {
        TesoreriaFragment newFragment = new TesoreriaFragment();
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, newFragment).commit();


    }

    // Shows the wait dialog and sends the balance request in the background
    static void startRequest(SolicitarSaldoFragment fragment) {
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while the
        // task runs; the task receives this fragment and a single empty string.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "Por favor espere", "", true, false);
        new SaldoRequestTask(fragment).execute(new String[]{""});
    }

    // Shows the server's answer and goes back to the treasury menu
    static void showResponse(SolicitarSaldoFragment fragment, Map map) {
        // Nothing is shown unless the map carries a codigoRta; the alert text comes from the
        // mensaje entry.
        if (map != null && map.get("codigoRta") != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage(map.get("mensaje").toString()).setTitle("Solicitud de saldo");
            builder.setNegativeButton(R.string.ok, new OkDialogListener(fragment));
            // Only a codigoRta of "0" gets the check icon; "ERROR" or any other code gets the
            // error icon, e.g. "3" shows the error icon with the server's message.
            if (!map.get("codigoRta").toString().equals("ERROR") && map.get("codigoRta").toString().equals("0")) {
                builder.setIcon(R.drawable.icono_check_28x28);
            } else {
                builder.setIcon(R.drawable.icono_error_28x28);
            }
            builder.create().show();
            if (!map.get("codigoRta").toString().equals("0")) {
                fragment.showTesoreria();
            }
            // The alert belongs to the activity, so it stays up after the menu replaces this
            // fragment.
            fragment.showTesoreria();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Uses the same preferences file that onCreateView reads, so the typed amount and notes
        // come back when the view is rebuilt. A null view stores null, which SharedPreferences
        // treats as removing the key.
        prefsAuth = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor authPrefsEditor = prefsAuth.edit();
        authPrefsEditor.putString("CnfCh_TesCompr_Monto", montoView != null ? montoView.getText().toString() : null);
        authPrefsEditor.putString("CnfCh_TesCompr_Obs", observacionesView != null ? observacionesView.getText().toString() : null);
        authPrefsEditor.commit();

        // The views are dropped here and looked up again in onCreateView.
        montoView = null;
        observacionesView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.solicitar_saldo_fragment, container, false);
        // One preferences file holds both the login data (Auth_* keys) and the screen-state keys
        // (CnfCh_* keys).
        prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

        usuario = prefs.getString("Auth_Usuario", "");
        cuenta = prefs.getInt("Auth_Cuenta", 0);
        // SaldoSeleccionado picks which stored balance is shown below, and it is also shown as the
        // product label.
        productoSeleccionado = prefs.getString("SaldoSeleccionado", "");

        montoView = (TextView)rootView.findViewById(R.id.txtMonto);
        saldoActualView = (TextView)rootView.findViewById(R.id.txtSaldoActual);
        TextView tvDatosVentas = (TextView)rootView.findViewById(R.id.txtDatos);
        if (tvDatosVentas != null) {
            tvDatosVentas.setText("Producto: " + productoSeleccionado);
        }

        // Display current balance
        if(productoSeleccionado.equals("VIRTUAL")) {
            saldo = prefs.getString("Saldo_Virtual", "");
        } else if(productoSeleccionado.equals("SUBE")) {
            saldo = prefs.getString("Saldo_Sube", "0");
        } else {
            saldo = prefs.getString("Saldo_Cobro", "0");
        }

        // The stored balance must parse as a number; a SUBE or cobro balance that the last balance
        // answer did not bring shows 0, while an empty virtual one makes Double.valueOf throw
        // NumberFormatException. Locale.GERMAN groups with dots and uses a decimal comma, so
        // 1234.5 shows as "$ 1.234,50".
        saldoActualView.setText(
                "$ " + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(saldo))
        );

        // set observaciones
        observacionesView = (TextView)rootView.findViewById(R.id.txtObservaciones);

        // A saved amount is restored only when it is non-empty, otherwise the field is cleared;
        // the notes field below follows the same rule.
        if(prefs.getString("CnfCh_TesCompr_Monto", null) != null && prefs.getString("CnfCh_TesCompr_Monto", null).length() > 0) {
            montoView.setText(prefs.getString("CnfCh_TesCompr_Monto", null));
        } else {
            montoView.setText("");
        }

        if(prefs.getString("CnfCh_TesCompr_Obs", null) != null && prefs.getString("CnfCh_TesCompr_Obs", null).length() > 0) {
            observacionesView.setText(prefs.getString("CnfCh_TesCompr_Obs", null));
        } else {
            observacionesView.setText("");
        }

        Button btnCancelar = (Button) rootView.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(new SolicitarSaldoBackListener(this));

        Button btnAceptar = (Button) rootView.findViewById(R.id.btnAceptar);
        btnAceptar.setOnClickListener(new AcceptClickListener(this));

        prefsAuth = getActivity().getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor authPrefsEditor = prefsAuth.edit();
        // Index 9 makes TesoreriaFragment.onConfigurationChanged rebuild a SolicitarSaldoFragment
        // in R.id.containerV; TesoreriaFragment.onCreateView puts the index back to 0.
        authPrefsEditor.putInt("CnfCh_IndexSelectedTes", 9);
        authPrefsEditor.commit();
        return rootView;

    }
}
