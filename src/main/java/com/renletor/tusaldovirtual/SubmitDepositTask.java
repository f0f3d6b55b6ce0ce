/*
 * Sends a deposit report built from the deposit report form and shows the service's answer.
 * doInBackground reads the date, the amount and the fields that the chosen payment method uses,
 * then calls SstWebServiceClient.reportDeposit. It leaves the reply in the fragment's
 * pendingResponse field and also stores the client and account numbers on the fragment.
 * onPostExecute dismisses the progress dialog and shows a toast for a null or String reply, or an
 * error dialog for an empty map. Otherwise it shows the reply's mensaje with a success or back
 * button chosen by codigoRta.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

final class SubmitDepositTask extends AsyncTask
{
  final DepositReportFragment fragment;

  SubmitDepositTask(DepositReportFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    SharedPreferences prefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    Calendar calendar = Calendar.getInstance();
    // The date is sent as year-month-day; only the date part of the calendar is formatted.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // Calendar months start at zero, hence the minus one: a displayed month of 3 sets index 2.
    // Non-numeric display text throws NumberFormatException on this background thread.
    calendar.set(Integer.valueOf(this.fragment.datePicker.yearDisplay.getText().toString()).intValue(), Integer.valueOf(DepositReportFragment.padTwoDigits(this.fragment.datePicker.monthDisplay.getText().toString())).intValue() - 1, Integer.valueOf(this.fragment.datePicker.dayDisplay.getText().toString()).intValue());
    // Values sent when a method does not use a field: envelope 0, empty account, branch and card
    // ids, and a null operation number.
    Integer nroSobre = Integer.valueOf(0);
    String cuentaBancariaId = "";
    String sucursal = "";
    String tarjetaDepositoId = "";
    Integer nroOperacion = null;
    // All four non-cash methods need an operation number; empty or non-numeric text throws
    // NumberFormatException.
    if ((this.fragment.formaPago.equals("TRANSFERENCIA")) || (this.fragment.formaPago.equals("DEP AUTOSERVICIO")) || (this.fragment.formaPago.equals("DEP VENTANILLA")) || (this.fragment.formaPago.equals("BANELCO/LINK")))
    {
      nroOperacion = Integer.valueOf(this.fragment.nroOpeField.getText().toString());
      // BANELCO/LINK sends a card id; the other three send a bank account id and branch instead,
      // and the card id becomes null.
      if (this.fragment.formaPago.equals("BANELCO/LINK"))
      {
        tarjetaDepositoId = DepositReportFragment.getCardDepositId(this.fragment, this.fragment.tarjetaSpinner.getSelectedItem().toString());
      }
      else
      {
        cuentaBancariaId = DepositReportFragment.getBankAccountId(this.fragment, this.fragment.cuentaSpinner.getSelectedItem().toString());
        sucursal = this.fragment.sucursalField.getText().toString();
        // Only the self-service deposit carries an envelope number.
        if (this.fragment.formaPago.equals("DEP AUTOSERVICIO")) {
          nroSobre = Integer.valueOf(this.fragment.sobreField.getText().toString());
        }
        tarjetaDepositoId = null;
      }
    }
    Integer cuentaDestino = Integer.valueOf(0);
    // A destination account is sent only for cash deposits by a user whose stored role is DIST; in
    // every other case it stays 0.
    if ((this.fragment.formaPago.equals("EFECTIVO")) && (this.fragment.authPrefs.getString("Auth_Rol", "") != null) && (this.fragment.authPrefs.getString("Auth_Rol", "").equals("DIST")))
    {
      String[] cuentaDestinoParts = this.fragment.cuentaUsuarioSpinner.getSelectedItem().toString().split("-");
      if ((cuentaDestinoParts[0] == null) || (cuentaDestinoParts[0].equals("Todos"))) {}
      else {
        cuentaDestino = Integer.valueOf(cuentaDestinoParts[0]);
      }
    }
    // These numbers are kept on the fragment as well as sent.
    this.fragment.authClient = prefs.getInt("Auth_Cliente", 0);
    this.fragment.authAccount = prefs.getInt("Auth_Cuenta", 0);
    // An empty amount field falls back to the displayed total: with the amount empty and a total
    // of 135, the call sends 135.
    this.fragment.pendingResponse = SstWebServiceClient.reportDeposit(prefs.getString("Auth_Usuario", ""), prefs.getString("Auth_Clave", ""), this.fragment.authAccount, this.fragment.authClient, this.fragment.getDepositMethod(this.fragment), Integer.valueOf(this.fragment.montoField.getText().toString().equals("") ? this.fragment.totalView.getText().toString() : this.fragment.montoField.getText().toString()), dateFormat.format(calendar.getTime()), nroOperacion, nroSobre, cuentaBancariaId, sucursal, tarjetaDepositoId, this.fragment.observacionesField.getText().toString(), cuentaDestino);
    return Integer.valueOf(1);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.fragment.progressDialog.dismiss();
    // A null or String reply is shown as a toast and leaves the form as it is.
    if ((this.fragment.pendingResponse == null) || ((this.fragment.pendingResponse instanceof String))) {
      Toast.makeText(this.fragment.getActivity().getApplicationContext(), "Se ha producido un error al informar el dep\ufffdsito. Por favor, intente nuevamente.", Toast.LENGTH_LONG).show();
      return;
    }
    Map response = (Map)this.fragment.pendingResponse;
    // A map with no entries gets a generic error dialog.
    if ((response == null) || (response.size() <= 0))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
      builder.setMessage("Se ha producido un error al informar el dep\ufffdsito.").setTitle("Error");
      builder.setNegativeButton(R.string.ok, new DepositErrorListener(this));
      builder.setIcon(R.drawable.icono_error_28x28);
      builder.create().show();
      return;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
    // A non-empty reply must hold mensaje and codigoRta; a missing key throws NullPointerException
    // here.
    builder.setMessage(response.get("mensaje").toString()).setTitle("Informe dep\ufffdsito");
    // Code 0 gets a check icon and an OK button that opens TesoreriaFragment; any other code gets
    // an error icon and a back button.
    if (response.get("codigoRta").toString().equals("0"))
    {
      builder.setIcon(R.drawable.icono_check_28x28);
      builder.setNegativeButton(R.string.ok, new DepositSuccessListener(this));
    }
    else
    {
      builder.setIcon(R.drawable.icono_error_28x28);
      builder.setNegativeButton(R.string.volver, new DepositRetryListener(this));
    }
    builder.create().show();
    super.onPostExecute(result);
  }
}
