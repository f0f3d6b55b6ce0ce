/*
 * Lists the deposits from the last query, with a footer total and a back button, and runs the
 * confirm, cancel, delete and modify actions on them. All deposit data lives in one preferences
 * string, Consulta_Depositos: saveDeposits writes it from a web service reply, while loadDeposits,
 * hasFlag and executeAction each re-read it and split it by field position. A row tap opens a
 * detail dialog whose buttons lead through confirmAction to executeAction and ExecuteActionTask.
 * The success dialog then starts FetchDepositsTask, whose reply passes through saveDeposits and
 * refreshList.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public final class ConsultaDepositosFragment extends Fragment {
    /**
     * No activity is attached while field initializers run, so this starts null. onCreateView and
     * onConfigurationChanged fill it, and the other methods fall back to it when getActivity()
     * returns null.
     */
    Context context = getActivity();

    ListView listView;
    DepositListAdapter adapter;
    /**
     * Holds one HashMap per stored record, keyed by labels such as Nro.Ope. and Monto that the
     * adapter and DepositItemClickListener read.
     */
    private ArrayList items;

    View rootView;
    View headerView;
    View footerView;

    TextView totalAmountText;
    Button backButton;

    Dialog detailDialog;

    // Progress Dialog
    ProgressDialog progressDialog;

    /**
     * Reply written by the background tasks and read in their onPostExecute. showExecuteResult
     * casts it to a Map, saveDeposits casts it to a list of Maps, and null stands for a
     * communication failure.
     */
    Object result;
    String transactionId = null;

    /**
     * Action code of the last executeAction call (1 from confirm, 2 from cancel, 3 from delete);
     * ExecuteActionTask sends it.
     */
    Integer action = 0;

    //Configuración
    SharedPreferences authPrefs;
    SharedPreferences configPrefs;

    public ConsultaDepositosFragment() {}

    /**
     * Turns an account number into a name. The logged-in Auth_Cuenta gives Auth_Usuario; other
     * numbers are looked up in Cuentas_Usuario, which holds number-name pairs joined by ;;. For
     * 12-Alpha;;34-Beta and value 34, the result is Beta. Without a match the value itself comes
     * back, and a name containing a hyphen is cut at that hyphen.
     */
    String resolveName(String value) {
        String name = value;

        if (value.equals(String.valueOf(authPrefs.getInt("Auth_Cuenta", 0)))) {
            name = authPrefs.getString("Auth_Usuario", "");
        } else {
            String accounts = authPrefs.getString("Cuentas_Usuario", "");
            if (accounts != null && accounts.length() > 0) {
                String[] segments = accounts.split(";;");
                for (int i = 0; i < segments.length; i++) {
                    if (segments != null) {
                        String[] data = segments[i].split("-");
                        if (data[0].toString().equals(value)) {
                            name = data[1];
                            break;
                        }
                    }
                }
            }
        }
        return name;
    }

    /**
     * Callers pass the first character of the stored state, so a state that saveDeposits stored as
     * - shows as -.
     */
    static String statusLabel(String value) {
        if (value.equals("C")) return "Confirmada"; else if(value.equals("P")) return "Pendiente"; else if(value.equals("A")) return "Anulada"; else return "-";
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (getActivity() != null) {
            context = getActivity();
        }
    }

    /**
     * Re-reads the stored deposits and installs a fresh adapter and item listener. listView and
     * totalAmountText must already be set, which onCreateView does before its first call.
     */
    final void refreshList() {
        loadDeposits();
        adapter = new DepositListAdapter(getActivity(), items);
        listView.setOnItemClickListener(new DepositItemClickListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.consulta_depositos_lista_fragment, container, false);
        this.context = this.getActivity();

        listView = (ListView) rootView.findViewById(R.id.listview);

        // Layout inflater
        headerView = inflater.inflate(R.layout.header_deposito, listView, false);
        footerView = inflater.inflate(R.layout.footer_deposito, listView, false);

        // Add the views to the list view
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);

        // Must be found before refreshList runs, because loadDeposits writes the total into it.
        totalAmountText = (TextView) footerView.findViewById(R.id.lblMontoTotal);

        backButton = (Button) footerView.findViewById(R.id.btnVolver);
        backButton.setOnClickListener(new BackClickListener(this));

        refreshList();

        // Seteo el fragmento seleccionado.
        configPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putInt("CnfCh_IndexSelectedTes", 8);
        editor.commit();

        return rootView;
    }

    /**
     * Finds the stored record whose operation number is op, keeps its field 10 in transactionId
     * and stores the action code; ExecuteActionTask reads both. The non-cancelable progress dialog
     * is shown before the task starts because the task's onPostExecute dismisses it. While
     * transactionId is still null, nothing is shown or sent.
     */
    void executeAction(Integer action, String op) {
        authPrefs = getActivity() != null ? getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String saved = authPrefs.getString("Consulta_Depositos", "");
        String[] segments = saved.split(";;");

        this.action = action;

        for (int i = 0; i < segments.length; i++) {
            // A record that splits into one part, such as the single empty string an empty
            // preference yields, is skipped.
            String[] data = segments[i].split("\ufffd");
            if (data.length > 1) {
                if ((data[0].toString().equals(op))) {
                    transactionId = data[10].toString();
                }
            }
        }

        if (transactionId != null) {
            // Run the action
            progressDialog = ProgressDialog.show((getActivity() != null ? getActivity() : context), "Por favor espere", "", true, false);
            new ExecuteActionTask(this).execute("");
        }
    }

    /**
     * Puts message into the prompt. Yes passes action and op to ConfirmActionClickListener; No
     * only closes the prompt and leaves the detail dialog open.
     */
    void confirmAction(Integer action, String op, String message) {
        AlertDialog.Builder builder;
        if (getActivity() != null) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage("Est\ufffd seguro que quiere " + message + " el deposito seleccionado?").setTitle("Confirme");

        builder.setNegativeButton(R.string.no, new CancelDialogClickListener(this));
        builder.setPositiveButton(R.string.si, new ConfirmActionClickListener(this, action, op));

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reads one permission of the stored record for op: flags 0 to 3 select fields 12 to 15, which
     * saveDeposits fills from puedeModificar, puedeBorrar, puedeAnular and puedeConfirmar. Only
     * the exact text true counts, so a stored -, an unknown op or a flag outside 0 to 3 gives
     * false. For example, flag 2 reads field 14, puedeAnular.
     */
    boolean hasFlag(String op, int flag) {
        authPrefs = getActivity() != null ? getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String saved = authPrefs.getString("Consulta_Depositos", "");
        String[] segments = saved.split(";;");

        for (int i = 0; i < segments.length; i++) {
            String[] data = segments[i].split("\ufffd");
            if (data.length > 1) {
                if ((data[0].toString().equals(op))) {
                    switch (flag) {
                        case 0:
                            return ((data[12] != null) && (data[12].equals("true")));
                        case 1:
                            return ((data[13] != null) && (data[13].equals("true")));
                        case 2:
                            return ((data[14] != null) && (data[14].equals("true")));
                        case 3:
                            return ((data[15] != null) && (data[15].equals("true")));
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds items by field position: 0 operation, 1 date, 2 account, 3 counterparty, 4 amount,
     * 5 state, 7 type, 8 settlement form, 9 datos. Fields 6 and 10 to 15 stay out of the maps;
     * hasFlag and executeAction read them directly.
     */
    private void loadDeposits() {
        // Inicializacion de variables
        authPrefs = getActivity() != null ? getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : this.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        final String saved = authPrefs.getString("Consulta_Depositos", "");
        final String[] segments = saved.split(";;");

        items = new ArrayList();

        BigDecimal total = new BigDecimal(0);

        for (int i = 0; i < segments.length; i++) {
            String[] data = segments[i].split("\ufffd");
            if (data.length > 1) {
                HashMap map = new HashMap();
                map.put("Fecha", data[1]);
                map.put("Nro.Ope.", data[0]);
                map.put("Cuenta", data[2]);
                map.put("Contraparte", data[3]);
                map.put("Monto", (data[4]));
                map.put("Estado", data[5]);
                map.put("Forma Liq.", data[8]);
                map.put("Datos", data[9]);
                map.put("Tipo Ope.", data[7]);

                // The sum is kept as a BigDecimal so no binary rounding builds up; field 4 must
                // parse as a decimal number or the constructor throws NumberFormatException.
                total = total.add(new BigDecimal(data[4].toString()));

                items.add(map);
            }
        }

        // Set text
        totalAmountText.setText(String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(total.toString())));
    }

    /**
     * A reply with codigoRta 0 shows the server's mensaje with a check icon and a close button
     * that fetches the deposits again. Any other code shows mensaje titled Error, and a null reply
     * shows a communication error. A non-null reply must carry mensaje.
     */
    void showExecuteResult(Object result) {
        Map data = (Map) result;
        AlertDialog.Builder builder;
        if (result != null) {
            if (getActivity() != null) {
                builder = new AlertDialog.Builder(getActivity());
            } else {
                builder = new AlertDialog.Builder(context);
            }
            if ((data.get("codigoRta") !=null) && (data.get("codigoRta").toString().equals("0"))) {
                builder.setMessage(data.get("mensaje").toString()).setTitle("Deposito");
                builder.setPositiveButton(R.string.cerrar, new RefreshDepositsClickListener(this));
                builder.setIcon(R.drawable.icono_check_28x28);
            } else {
                builder.setMessage(data.get("mensaje").toString()).setTitle("");
                builder.setTitle("Error");
            }
        } else {
            if (getActivity() != null) {
                builder = new AlertDialog.Builder(getActivity());
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setMessage("Se ha producido un error de comunicaci\ufffdn. Consulte el estado de la venta.").setTitle("Error");
        }
        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Serializes a query reply into Consulta_Depositos, replacing the old string, and redraws the
     * list. Each deposit becomes 16 fields joined by a separator character and closed by ;;, in
     * this order: operation number, date, parte, contraparte, amount, state, amount again, type,
     * settlement form, datos, transaccionId, formaPago and the four puede flags. Missing optional
     * fields become -, while numeroOperacion, monto, tipoOperacion, formaLiquidacion, datos and
     * transaccionId must be present.
     */
    void saveDeposits(Object result) {
        // Inicializacion de variables
        SharedPreferences.Editor editor = (getActivity() != null ? getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : this.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)).edit();
        String depositString = "";

        for(Map deposit : (ArrayList<Map>)result) {
        // Entries that carry a codigoRta are skipped, so a reply made only of them stores an empty
        // string and shows an empty list.
        if (deposit.get("codigoRta") == null) {
            // Nro. Ope.
            depositString = depositString.concat(deposit.get("numeroOperacion").toString());
            depositString = depositString.concat("\ufffd");
            // Fecha
            depositString = depositString.concat(deposit.get("fecha") != null ? deposit.get("fecha").toString() : "-");
            depositString = depositString.concat("\ufffd");
            //Parte
            depositString = depositString.concat(deposit.get("parte") != null ? deposit.get("parte").toString() : "-");
            depositString = depositString.concat("\ufffd");
            //Contraparte
            depositString = depositString.concat(deposit.get("contraparte") != null ? deposit.get("contraparte").toString() : "-");
            depositString = depositString.concat("\ufffd");
            // Monto
            depositString = depositString.concat(deposit.get("monto").toString());
            depositString = depositString.concat("\ufffd");
            // Estado
            depositString = depositString.concat(deposit.get("descripcionEstado") != null ? deposit.get("descripcionEstado").toString() : "-");
            depositString = depositString.concat("\ufffd");
            // Monto
            depositString = depositString.concat(deposit.get("monto").toString());
            depositString = depositString.concat("\ufffd");
            // Tipo Ope.
            depositString = depositString.concat(deposit.get("tipoOperacion").toString());
            depositString = depositString.concat("\ufffd");
            // Forma Liq.
            depositString = depositString.concat(deposit.get("formaLiquidacion").toString());
            depositString = depositString.concat("\ufffd");
            // Datos
            depositString = depositString.concat(deposit.get("datos").toString());
            depositString = depositString.concat("\ufffd");
            // Nro Transac ID
            depositString = depositString.concat(deposit.get("transaccionId").toString());
            depositString = depositString.concat("\ufffd");
            // Forma Pago
            depositString = depositString.concat(deposit.get("formaPago") != null ? deposit.get("formaPago").toString() : "-");
            depositString = depositString.concat("\ufffd");
            // PuedeModificar
            depositString = depositString.concat(deposit.get("puedeModificar") != null ? deposit.get("puedeModificar").toString() : "-");
            depositString = depositString.concat("\ufffd");
            // PuedeBorrar
            depositString = depositString.concat(deposit.get("puedeBorrar") != null ? deposit.get("puedeBorrar").toString() : "-");
            depositString = depositString.concat("\ufffd");
            // PuedeAnular
            depositString = depositString.concat(deposit.get("puedeAnular") != null ? deposit.get("puedeAnular").toString() : "-");
            depositString = depositString.concat("\ufffd");
            // PuedeConfirmar
            depositString = depositString.concat(deposit.get("puedeConfirmar") != null ? deposit.get("puedeConfirmar").toString() : "-");
            depositString = depositString.concat(";;");
        }
            }

        editor.putString("Consulta_Depositos", depositString);
        editor.commit();

        // Redraws from the string just committed, so the list matches what hasFlag and
        // executeAction will read.
        refreshList();
    }

    /**
     * Commits op under Nro_Ope_Depo_Modif before swapping screens. It then puts a
     * TesoreriaFragment in R.id.container and a DepositReportFragment in R.id.containerV through
     * two separate transactions.
     */
    void openModify(String op) {
        authPrefs = getActivity() != null ? getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = authPrefs.edit();

        editor.putString("Nro_Ope_Depo_Modif", op);
        editor.commit();

        FragmentManager fragmentManager = (getFragmentManager() != null ? getFragmentManager() : ((Activity) context).getFragmentManager());
        TesoreriaFragment myFragment = new TesoreriaFragment();
        fragmentManager.beginTransaction().replace(R.id.container, myFragment).commit();

        fragmentManager = (getFragmentManager() != null ? getFragmentManager() : ((Activity) context).getFragmentManager());
        DepositReportFragment myFragmentDepoRep = new DepositReportFragment();
        fragmentManager.beginTransaction().replace(R.id.containerV, myFragmentDepoRep).commit();
    }
}
