package com.renletor.tusaldovirtual;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.Locale;
import java.util.Map;

/**
 * Opens a detail dialog for a tapped deposit row. It reads the row's map from the fragment's
 * adapter, fills the dialog's text fields and wires each action button to a listener that carries
 * the operation number. Only the action buttons the stored permission flags allow are made
 * visible. The dialog is kept in fragment.detailDialog so the close and confirm listeners can
 * dismiss it.
 */
final class DepositItemClickListener implements AdapterView.OnItemClickListener {
    final ConsultaDepositosFragment fragment;

    DepositItemClickListener(ConsultaDepositosFragment input) {
        fragment = input;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {

        // The position counts the list header, so the first deposit arrives as position 1 and maps
        // to adapter item 0.
        final Map map = (Map) fragment.adapter.getItem(position - 1);

        //Creo el cuadro de diálogo
        fragment.detailDialog = new Dialog(fragment.getActivity());
        fragment.detailDialog.setContentView(R.layout.maindialog);
        fragment.detailDialog.setTitle("Deposito");
        fragment.detailDialog.setCancelable(true);

        //Recupero los controles
        TextView fecha = (TextView) fragment.detailDialog.findViewById(R.id.txtFecha);
        TextView nroOpe = (TextView) fragment.detailDialog.findViewById(R.id.txtNroOpe);
        TextView cuenta = (TextView) fragment.detailDialog.findViewById(R.id.txtCuenta);
        TextView contraparte = (TextView) fragment.detailDialog.findViewById(R.id.txtContraparte);
        TextView monto = (TextView) fragment.detailDialog.findViewById(R.id.txtMonto);
        TextView estado = (TextView) fragment.detailDialog.findViewById(R.id.txtEstado);
        TextView tipoOpe = (TextView) fragment.detailDialog.findViewById(R.id.txtTipoOpe);
        TextView formaLiq = (TextView) fragment.detailDialog.findViewById(R.id.txtFormaLiq);
        TextView datos = (TextView) fragment.detailDialog.findViewById(R.id.txtDatos);

        Button modif = (Button) fragment.detailDialog.findViewById(R.id.btnModif);
        Button borrar = (Button) fragment.detailDialog.findViewById(R.id.btnBorrar);
        Button anular = (Button) fragment.detailDialog.findViewById(R.id.btnAnular);
        Button confirmar = (Button) fragment.detailDialog.findViewById(R.id.btnConfirmar);

        Button close = (Button) fragment.detailDialog.findViewById(R.id.btnCerrar);

        final String op = map.get("Nro.Ope.").toString();
        final String nroOpeConf = map.get("Nro.Ope.").toString();

        // Cerrar
        close.setOnClickListener(new CloseDialogClickListener(this));
        // Anular
        anular.setOnClickListener(new CancelOperationClickListener(this, op));
        // Confirmar
        confirmar.setOnClickListener(new ConfirmOperationClickListener(this, nroOpeConf));
        // Modificar
        modif.setOnClickListener(new NoOpClickListener(this));
        // Borrar
        borrar.setOnClickListener(new DeleteOperationClickListener(this, op));

        // Sizes the button row's weight sum: it starts at 1 and grows by one for each of cancel,
        // delete and confirm shown, so cancel plus confirm gives 3.
        Integer opsLin = 2;

        LinearLayout layout = (LinearLayout) fragment.detailDialog.findViewById(R.id.llButtons);

        // Only the first space-separated word of the settlement form is displayed.
        String[] vencSplit = map.get("Forma Liq.").toString().split(" ");

        //Seteo la info
        fecha.setText(map.get("Fecha").toString());
        nroOpe.setText(map.get("Nro.Ope.").toString());
        // Account and counterparty numbers are shown as names through resolveName.
        cuenta.setText(fragment.resolveName(map.get("Cuenta").toString()));
        contraparte.setText(fragment.resolveName(map.get("Contraparte").toString()));
        // Amount in German format, so 1234.5 appears as 1.234,50.
        monto.setText(String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(map.get("Monto").toString())));
        estado.setText(ConsultaDepositosFragment.statusLabel(map.get("Estado").toString().substring(0, 1)));
        tipoOpe.setText(map.get("Tipo Ope.").toString());
        formaLiq.setText((vencSplit != null && vencSplit.length > 0) ? vencSplit[0] : "-");
        // The text anyType{} is treated as empty and shown as -.
        datos.setText(map.get("Datos").toString().equals("anyType{}") ? "-" : map.get("Datos").toString());

        // Anular
        if (fragment.hasFlag(op, 2)) {
            anular.setVisibility(View.VISIBLE);
            opsLin = 2;
        } else opsLin = 1;

        // Borrar
        if (fragment.hasFlag(op, 1)) {
            opsLin += 1;
            borrar.setVisibility(View.VISIBLE);
        }

        // Modif
        fragment.hasFlag(op, 0);

        // Confirmar
        if (fragment.hasFlag(op, 3)) {
            opsLin += 1;
            confirmar.setVisibility(View.VISIBLE);
        }

        layout.setWeightSum(opsLin);

        //Muestro el diálogo
        fragment.detailDialog.show();
    }
}
