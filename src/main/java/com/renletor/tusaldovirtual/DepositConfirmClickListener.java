/*
 * When the confirm button is pressed, checks the deposit report form of the fragment and opens
 * either an error dialog or a confirmation dialog. For cash (EFECTIVO) it first adds up the count
 * typed for each denomination and writes the sum into totalView; the amount check and the
 * confirmation text then read it there. The required fields depend on the payment method. Every
 * method needs an amount, month, day, year, minute and hour. Non-cash methods also need an
 * operation number. BANELCO/LINK needs a card, while the other non-cash methods need an account
 * and a branch, plus an envelope for DEP AUTOSERVICIO.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

import java.util.Locale;

final class DepositConfirmClickListener implements View.OnClickListener {

    final DepositReportFragment fragment;

    DepositConfirmClickListener(DepositReportFragment depositFragment) {
        fragment = depositFragment;
    }

    @Override
    public final void onClick(View view) {

        if (fragment.formaPago.equals("EFECTIVO")) {

            // Each denomination field adds count times face value. For example, 3 in the hundred
            // field and 2 in the twenty field give 3*100 + 2*20 = 340. Empty fields add nothing.
            Integer total = 0;

            if (fragment.cienPesosField.getText() != null && !fragment.cienPesosField.getText().toString().equals("")) {
                total += Integer.valueOf(fragment.cienPesosField.getText().toString()) * 100;
            }
            if (fragment.cincuentaPesosField.getText() != null && !fragment.cincuentaPesosField.getText().toString().equals("")) {
                total += Integer.valueOf(fragment.cincuentaPesosField.getText().toString()) * 50;
            }
            if (fragment.veintePesosField.getText() != null && !fragment.veintePesosField.getText().toString().equals("")) {
                total += Integer.valueOf(fragment.veintePesosField.getText().toString()) * 20;
            }
            if (fragment.diezPesosField.getText() != null && !fragment.diezPesosField.getText().toString().equals("")) {
                total += Integer.valueOf(fragment.diezPesosField.getText().toString()) * 10;
            }
            if (fragment.cincoPesosField.getText() != null && !fragment.cincoPesosField.getText().toString().equals("")) {
                total += Integer.valueOf(fragment.cincoPesosField.getText().toString()) * 5;
            }
            if (fragment.dosPesosField.getText() != null && !fragment.dosPesosField.getText().toString().equals("")) {
                total += Integer.valueOf(fragment.dosPesosField.getText().toString()) * 2;
            }
            if (fragment.unPesoField.getText() != null && !fragment.unPesoField.getText().toString().equals("")) {
                total += Integer.valueOf(fragment.unPesoField.getText().toString()) * 1;
            }

            // Writing the sum here lets the amount check and the confirmation message below see
            // the cash total.
            fragment.totalView.setText(total.toString());
        }

        // Each failed check appends its own line, so all problems are listed together in one
        // dialog.
        String error = "";
        // The amount comes from montoField for non-cash methods and from totalView for cash, where
        // a total of 0 (every count empty or zero) means no amount either.
        if ((!fragment.formaPago.equals("EFECTIVO") && (fragment.montoField.getText() == null || fragment.montoField.getText().toString().equals(""))) ||
                (fragment.formaPago.equals("EFECTIVO") && (fragment.totalView.getText() == null || fragment.totalView.getText().toString().equals("") || fragment.totalView.getText().toString().equals("0")))) {
            error += "El importe es obligatorio \n";
        }

        // The date and time checks read the picker's display fields, not its calendar, and apply
        // to every payment method.
        if (fragment.datePicker.monthDisplay.getText().toString() == null || fragment.datePicker.monthDisplay.getText().toString().equals("")) {
            error += "Debe indicar el mes\n";
        }
        if (fragment.datePicker.dayDisplay.getText().toString() == null || fragment.datePicker.dayDisplay.getText().toString().equals("")) {
            error += "Debe indicar el d\ufffda.\n";
        }
        if (fragment.datePicker.yearDisplay.getText().toString() == null || fragment.datePicker.yearDisplay.getText().toString().equals("")) {
            error += "Debe indicar el a\ufffdo.\n";
        }
        if (fragment.datePicker.minuteDisplay.getText().toString() == null || fragment.datePicker.minuteDisplay.getText().toString().equals("")) {
            error += "Debe indicar los minutos.\n";
        }
        if (fragment.datePicker.hourDisplay.getText().toString() == null || fragment.datePicker.hourDisplay.getText().toString().equals("")) {
            error += "Debe indicar la hora.\n";
        }

        if (!fragment.formaPago.equals("EFECTIVO")) {
            if (fragment.nroOpeField.getText() == null || fragment.nroOpeField.getText().toString().equals("")) {
                error += "El numero de operacion es obligatorio \n";
            }
            if (!fragment.formaPago.equals("BANELCO/LINK")) {
                // Position 0 of the account spinner counts as no choice, so a selected first entry
                // still fails this check.
                if (fragment.cuentaSpinner.getSelectedItem() == null || fragment.cuentaSpinner.getSelectedItemPosition() == 0) {
                    error += "La cuenta bancaria es obligatoria \n";
                }
                if (fragment.sucursalField.getText() == null || fragment.sucursalField.getText().toString().equals("")) {
                    error += "La sucursal es obligatoria \n";
                }
                if (fragment.formaPago.equals("DEP AUTOSERVICIO")) {
                    if (fragment.sobreField.getText() == null || fragment.sobreField.getText().toString().equals("")) {
                        error += "El sobre es obligatorio \n";
                    }
                }
            } else {
                // As with the account spinner, position 0 of the card spinner counts as no card
                // chosen.
                if (fragment.tarjetaSpinner.getSelectedItem() == null || fragment.tarjetaSpinner.getSelectedItemPosition() == 0) {
                    error += "La tarjeta bancaria es obligatoria \n";
                }
            }
        }

        AlertDialog dialog;
        // With the German locale, the "%1$,.2f" format uses dots for thousands and a comma for
        // decimals, so 1234.5 is shown as 1.234,50.
        Locale esES = Locale.GERMAN;

        // Any appended message means at least one check failed, and the user sees the error list
        // instead of the confirmation.
        if (error.length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage(error)
                    .setTitle("Error");

            builder.setNegativeButton(R.string.ok, new DepositReportValidationErrorListener(this));
            builder.setIcon(R.drawable.icono_error_28x28);

            dialog = builder.create();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            // The shown amount is taken from montoField whenever it has text and otherwise from
            // the cash total in totalView. Either one is parsed with Double.valueOf before
            // formatting.
            builder.setMessage("Confirma el informe de dep\ufffdsito de:\n$ " +
                    String.format(esES, "%1$,.2f", (fragment.montoField.getText().toString() != null && !fragment.montoField.getText().toString().equals("")) ?
                                Double.valueOf(fragment.montoField.getText().toString()) :
                                Double.valueOf(fragment.totalView.getText().toString()))
                            )
                    .setTitle("Confirme");

            builder.setNegativeButton(R.string.no, new DepositReportConfirmNoListener(this));
            // Pressing Yes goes through ConfirmDialogClickListener, which calls submitDeposit on
            // this listener's fragment.
            builder.setPositiveButton(R.string.si, new ConfirmDialogClickListener(this));
            dialog = builder.create();
        }

        // Both branches assign a built dialog, so each click shows exactly one of the two.
        dialog.show();
    }
}
