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
    Context context = getActivity();

    ListView listView;
    DepositListAdapter adapter;
    private ArrayList items;

    View rootView;
    View headerView;
    View footerView;

    TextView totalAmountText;
    Button backButton;

    Dialog detailDialog;

    // Progress Dialog
    ProgressDialog progressDialog;

    Object result;
    String transactionId = null;

    Integer action = 0;

    //Configuración
    SharedPreferences authPrefs;
    SharedPreferences configPrefs;

    public ConsultaDepositosFragment() {}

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

    void executeAction(Integer action, String op) {
        authPrefs = getActivity() != null ? getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        String saved = authPrefs.getString("Consulta_Depositos", "");
        String[] segments = saved.split(";;");

        this.action = action;

        for (int i = 0; i < segments.length; i++) {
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

                total = total.add(new BigDecimal(data[4].toString()));

                items.add(map);
            }
        }

        // Set text
        totalAmountText.setText(String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(total.toString())));
    }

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

    void saveDeposits(Object result) {
        // Inicializacion de variables
        SharedPreferences.Editor editor = (getActivity() != null ? getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : this.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)).edit();
        String accounts1 = "";

        for(Map obj : (ArrayList<Map>)result) {
        if (obj.get("codigoRta") == null) {
            // Nro. Ope.
            accounts1 = accounts1.concat(obj.get("numeroOperacion").toString());
            accounts1 = accounts1.concat("\ufffd");
            // Fecha
            accounts1 = accounts1.concat(obj.get("fecha") != null ? obj.get("fecha").toString() : "-");
            accounts1 = accounts1.concat("\ufffd");
            //Parte
            accounts1 = accounts1.concat(obj.get("parte") != null ? obj.get("parte").toString() : "-");
            accounts1 = accounts1.concat("\ufffd");
            //Contraparte
            accounts1 = accounts1.concat(obj.get("contraparte") != null ? obj.get("contraparte").toString() : "-");
            accounts1 = accounts1.concat("\ufffd");
            // Monto
            accounts1 = accounts1.concat(obj.get("monto").toString());
            accounts1 = accounts1.concat("\ufffd");
            // Estado
            accounts1 = accounts1.concat(obj.get("descripcionEstado") != null ? obj.get("descripcionEstado").toString() : "-");
            accounts1 = accounts1.concat("\ufffd");
            // Monto
            accounts1 = accounts1.concat(obj.get("monto").toString());
            accounts1 = accounts1.concat("\ufffd");
            // Tipo Ope.
            accounts1 = accounts1.concat(obj.get("tipoOperacion").toString());
            accounts1 = accounts1.concat("\ufffd");
            // Forma Liq.
            accounts1 = accounts1.concat(obj.get("formaLiquidacion").toString());
            accounts1 = accounts1.concat("\ufffd");
            // Datos
            accounts1 = accounts1.concat(obj.get("datos").toString());
            accounts1 = accounts1.concat("\ufffd");
            // Nro Transac ID
            accounts1 = accounts1.concat(obj.get("transaccionId").toString());
            accounts1 = accounts1.concat("\ufffd");
            // Forma Pago
            accounts1 = accounts1.concat(obj.get("formaPago") != null ? obj.get("formaPago").toString() : "-");
            accounts1 = accounts1.concat("\ufffd");
            // PuedeModificar
            accounts1 = accounts1.concat(obj.get("puedeModificar") != null ? obj.get("puedeModificar").toString() : "-");
            accounts1 = accounts1.concat("\ufffd");
            // PuedeBorrar
            accounts1 = accounts1.concat(obj.get("puedeBorrar") != null ? obj.get("puedeBorrar").toString() : "-");
            accounts1 = accounts1.concat("\ufffd");
            // PuedeAnular
            accounts1 = accounts1.concat(obj.get("puedeAnular") != null ? obj.get("puedeAnular").toString() : "-");
            accounts1 = accounts1.concat("\ufffd");
            // PuedeConfirmar
            accounts1 = accounts1.concat(obj.get("puedeConfirmar") != null ? obj.get("puedeConfirmar").toString() : "-");
            accounts1 = accounts1.concat(";;");
        }
            }

        editor.putString("Consulta_Depositos", accounts1);
        editor.commit();

        refreshList();
    }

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
