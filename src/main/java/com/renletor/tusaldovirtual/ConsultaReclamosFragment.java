/*
 * Shows the claims-query form: a status spinner, a date picker, and accept and cancel buttons
 * whose listeners either validate and run the query or leave the form. On a configuration change
 * the chosen date and status are kept in the AUTHENTICATION_FILE_NAME preferences. They are read
 * back when the view is created, so the form survives rotation. AceptarClickListener and
 * ReclamosQueryTask read these widgets directly and share the progressDialog and result fields.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ConsultaReclamosFragment extends Fragment
{
  SharedPreferences preferences;
  Spinner estadoSpinner;
  DatePicker datePicker;
  Button acceptButton;
  Button cancelButton;
  View view;
  ProgressDialog progressDialog;
  String[] months={"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
  Object result;
  SharedPreferences sharedPreferences;

  /**
   * Prefixes a zero to numbers below 10, so "3" becomes "03" and "12" stays as it is. Callers
   * parse the result back to an int, and text that is not a number throws NumberFormatException.
   */
  static String padWithZero(String ch)
  {
    if (Integer.valueOf(ch).intValue() < 10)
      ch = "0".concat(ch);

    return ch;
  }

  public final void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);

    this.sharedPreferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = this.sharedPreferences.edit();

    Calendar objCalendar = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    try {
      // Calendar months start at zero, so a month field of "3" is set as 2 and formatted back as
      // "03" by the yyyy-MM-dd pattern.
      objCalendar.set(Integer.valueOf(this.datePicker.yearDisplay.getText().toString()).intValue(), Integer.valueOf(padWithZero(this.datePicker.monthDisplay.getText().toString())).intValue() - 1, Integer.valueOf(this.datePicker.dayDisplay.getText().toString()).intValue());
      String fecha = sdf.format(objCalendar.getTime());
      editor.putString("CnfCh_Reclamo_Fecha", fecha);
    } catch (NumberFormatException e) {
      // A date field left empty saves no date; the form comes back with today's.
    }
    String estado = this.estadoSpinner.getSelectedItem().toString();
    editor.putString("CnfCh_Reclamo_Estado", estado);

    editor.commit();
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.view = inflater.inflate(R.layout.consulta_reclamos_fragment, container, false);

    this.estadoSpinner = ((Spinner)this.view.findViewById(R.id.cmbEstado));
    this.acceptButton = ((Button)this.view.findViewById(R.id.btnAceptar));
    this.cancelButton = ((Button)this.view.findViewById(R.id.btnCancelar));
    this.datePicker = ((DatePicker)this.view.findViewById(R.id.datePicker1));
    this.preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

    this.sharedPreferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

    // A saved date is split on "-" into year, month and day, in the order the yyyy-MM-dd pattern
    // wrote them.
    if ((this.sharedPreferences.getString("CnfCh_Reclamo_Fecha", "") != null) && (this.sharedPreferences.getString("CnfCh_Reclamo_Fecha", "").length() > 0))
    {
      String[] str = preferences.getString("CnfCh_Reclamo_Fecha", "").split("-");
      this.datePicker.yearDisplay.setText(str[0]);
      this.datePicker.monthDisplay.setText(str[1]);
      this.datePicker.dayDisplay.setText(str[2]);

    }

    if ((this.sharedPreferences.getString("CnfCh_Reclamo_Estado", "") != null) && (this.sharedPreferences.getString("CnfCh_Reclamo_Estado", "").length() > 0))
    {
      // The status is matched by its text against the spinner adapter's items, which is the text
      // onConfigurationChanged saved.
      this.estadoSpinner.setSelection(((ArrayAdapter) this.estadoSpinner.getAdapter()).getPosition(this.sharedPreferences.getString("CnfCh_Reclamo_Estado", "")));
    }

    this.acceptButton.setOnClickListener(new AceptarClickListener(this));

    this.cancelButton.setOnClickListener(new CancelClickListener(this));

    this.sharedPreferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = this.sharedPreferences.edit();

    // Records 5 under this key each time the form is shown; ReclamosListFragment writes 9 to the
    // same key.
    editor.putInt("CnfCh_IndexSelectedSis", 5);


    editor.commit();

    return this.view;
  }
}
