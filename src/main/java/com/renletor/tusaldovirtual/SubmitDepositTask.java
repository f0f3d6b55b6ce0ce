package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Sends the deposit report built from the form, then shows the server's message with a check or
 * error icon.
 */
final class SubmitDepositTask extends AsyncTask
{
  final DepositReportFragment fragment;

  SubmitDepositTask(DepositReportFragment paramDepositReportFragment)
  {
    this.fragment = paramDepositReportFragment;
  }

  SubmitDepositTask(DepositReportFragment paramDepositReportFragment, byte paramByte)
  {
    this(paramDepositReportFragment);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    new SstWebServiceClient();
    SharedPreferences localSharedPreferences = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", 0);
    Calendar localCalendar = Calendar.getInstance();
    // Form months are one-based and Calendar months zero-based, hence the - 1; "03" becomes
    // Calendar month 2. Only the date is formatted, so the time of day does not matter.
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    localCalendar.set(Integer.valueOf(this.fragment.datePicker.yearDisplay.getText().toString()).intValue(), Integer.valueOf(DepositReportFragment.padTwoDigits(this.fragment.datePicker.monthDisplay.getText().toString())).intValue() - 1, Integer.valueOf(this.fragment.datePicker.dayDisplay.getText().toString()).intValue());
    Integer localInteger1 = Integer.valueOf(0);
    Integer localInteger2 = localInteger1;
    String str1 = "";
    String str2 = "";
    String str3 = "";
    Object localObject1 = null;
    // These four labels must match the grid labels in DepositPaymentMethodFragment. All four send
    // an operation number. BANELCO/LINK adds a card code; the others send account and branch.
    if ((this.fragment.formaPago.equals("TRANSFERENCIA")) || (this.fragment.formaPago.equals("DEP AUTOSERVICIO")) || (this.fragment.formaPago.equals("DEP VENTANILLA")) || (this.fragment.formaPago.equals("BANELCO/LINK")))
    {
      localObject1 = Integer.valueOf(this.fragment.nroOpeField.getText().toString());
      if (this.fragment.formaPago.equals("BANELCO/LINK"))
      {
        str3 = DepositReportFragment.getCardDepositId(this.fragment, this.fragment.tarjetaSpinner.getSelectedItem().toString());
      }
      else
      {
        str1 = DepositReportFragment.getBankAccountId(this.fragment, this.fragment.cuentaSpinner.getSelectedItem().toString());
        str2 = this.fragment.sucursalField.getText().toString();
        if (this.fragment.formaPago.equals("DEP AUTOSERVICIO")) {
          // The envelope number is sent only for DEP AUTOSERVICIO; other methods send 0.
          localInteger2 = Integer.valueOf(this.fragment.sobreField.getText().toString());
        }
        // The account-based methods send null here, while methods outside the four keep an empty
        // string.
        str3 = null;
      }
    }
    Object localObject2 = Integer.valueOf(0);
    if ((this.fragment.formaPago.equals("EFECTIVO")) && (this.fragment.authPrefs.getString("Auth_Rol", "") != null) && (this.fragment.authPrefs.getString("Auth_Rol", "").equals("DIST")))
    {
      String[] arrayOfString = this.fragment.cuentaUsuarioSpinner.getSelectedItem().toString().split("-");
      if ((arrayOfString[0] == null) || (arrayOfString[0].equals("Todos"))) {}
      else {
        localObject2 = Integer.valueOf(arrayOfString[0]);
      }
    }
    // The ids are stored on the fragment as well as sent.
    this.fragment.cachedAccountId = localSharedPreferences.getInt("Auth_Cliente", 0);
    this.fragment.authAccount = localSharedPreferences.getInt("Auth_Cuenta", 0);
    // An empty amount field falls back to the total from the note counts. Non-numeric text throws
    // NumberFormatException.
    this.fragment.pendingResponse = SstWebServiceClient.reportDeposit(localSharedPreferences.getString("Auth_Usuario", ""), localSharedPreferences.getString("Auth_Clave", ""), this.fragment.authAccount, this.fragment.cachedAccountId, this.fragment.getDepositMethod(this.fragment), Integer.valueOf(this.fragment.montoField.getText().toString().equals("") ? this.fragment.totalView.getText().toString() : this.fragment.montoField.getText().toString()), localSimpleDateFormat.format(localCalendar.getTime()), (Integer)localObject1, localInteger2, str1, str2, str3, this.fragment.observacionesField.getText().toString(), (Integer)localObject2);
    return Integer.valueOf(1);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    this.fragment.progressDialog.dismiss();
    // Null or a String response counts as a failed call. An empty map gets an alert instead.
    if ((this.fragment.pendingResponse == null) || ((this.fragment.pendingResponse instanceof String))) {
      Toast.makeText(this.fragment.getActivity().getApplicationContext(), "Se ha producido un error al informar el dep\ufffdsito. Por favor, intente nuevamente.", 1).show();
      return;
    }
    Map localMap = (Map)this.fragment.pendingResponse;
    if ((localMap == null) || (localMap.size() <= 0))
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fragment.getActivity());
      localBuilder.setMessage("Se ha producido un error al informar el dep\ufffdsito.").setTitle("Error");
      localBuilder.setNegativeButton(R.string.ok, new DepositErrorListener(this));
      localBuilder.setIcon(R.drawable.icono_error_28x28);
      localBuilder.create().show();
      return;
    }
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fragment.getActivity());
    localBuilder.setMessage(localMap.get("mensaje").toString()).setTitle("Informe dep\ufffdsito");
    // Response code "0" means accepted. Any other code shows the server's message with a back
    // button.
    if (localMap.get("codigoRta").toString().equals("0"))
    {
      localBuilder.setIcon(R.drawable.icono_check_28x28);
      localBuilder.setNegativeButton(R.string.ok, new DepositSuccessListener(this));
    }
    else
    {
      localBuilder.setIcon(R.drawable.icono_error_28x28);
      localBuilder.setNegativeButton(R.string.volver, new DepositRetryListener(this));
    }
    localBuilder.create().show();
    super.onPostExecute(paramObject);
  }
}
