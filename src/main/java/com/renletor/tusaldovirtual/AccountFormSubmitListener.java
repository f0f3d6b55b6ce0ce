/*
 * Validates the account form when its submit button is pressed and opens one of two dialogs. Each
 * empty field, and an e-mail that fails AccountFormFragment.isValidEmail, adds one line to a
 * combined message, so the user sees every problem at once. If there is any message, an error
 * dialog with a close button appears. Otherwise a confirmation dialog appears whose yes and no
 * listeners receive this listener and reach the form through it.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class AccountFormSubmitListener
implements View.OnClickListener
{
/**
 * The form whose fields are read on each click; the dialog listeners reach it through this object.
 */
final AccountFormFragment form;

AccountFormSubmitListener(AccountFormFragment form)
{
  this.form = form;
}

@Override
public final void onClick(View view)
{
  String errorMessage = "";
  if (this.form.calleField.getText().toString().equals(""))
  {
    errorMessage = errorMessage.concat("Debe ingresar la calle\n");
  }
  if (this.form.numeroField.getText().toString().equals(""))
  {
    errorMessage = errorMessage.concat("Debe ingresar el n\ufffdmero\n");
  }
  if (this.form.codigoPostalField.getText().toString().equals(""))
  {
    errorMessage = errorMessage.concat("Debe ingresar el c\ufffddigo postal\n");
  }
  if (this.form.telefonoField.getText().toString().equals(""))
  {
    errorMessage = errorMessage.concat("Debe ingresar el tel\ufffdfono\n");
  }
  // The e-mail is format-checked only when it is not empty, so an empty field yields one message,
  // not two.
  if (this.form.emailField.getText().toString().equals(""))
  {
    errorMessage = errorMessage.concat("Debe ingresar el e-mail\n");
  }
  else if (!AccountFormFragment.isValidEmail(this.form.emailField.getText().toString()))
  {
    errorMessage = errorMessage.concat("El e-mail no es v\ufffdlido\n");
  }
  // A spinner with no selection, or whose selected item prints as empty text, counts as missing.
  if ((this.form.provinciaSpinner.getSelectedItem() == null) || (this.form.provinciaSpinner.getSelectedItem().toString().equals("")))
  {
    errorMessage = errorMessage.concat("Debe ingresar la provincia\n");
  }
  if ((this.form.ciudadSpinner.getSelectedItem() == null) || (this.form.ciudadSpinner.getSelectedItem().toString().equals("")))
  {
    errorMessage = errorMessage.concat("Debe ingresar la ciudad\n");
  }
  AlertDialog dialog;
  // Every check appends a non-empty line, so a non-zero length alone means at least one check
  // failed.
  if (errorMessage.length() > 0)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.form.getActivity());
    builder.setMessage(errorMessage).setTitle("Error");
    builder.setNegativeButton(R.string.cerrar, new AccountFormSubmitErrorCloseListener(this));
    builder.setIcon(R.drawable.icono_warning_28x28);
    dialog = builder.create();
  }
  else
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.form.getActivity());
    builder.setMessage("Confirma el alta de la cuenta " + this.form.descripcionText.getText().toString() + "?").setTitle("Confirme");
    builder.setNegativeButton(R.string.no, new AccountCreateConfirmNoListener(this));
    builder.setPositiveButton(R.string.si, new AccountCreateConfirmYesListener(this));
    dialog = builder.create();
  }
  dialog.show();
}
}
