/*
 * Shows a stored sales query result as a list. onCreateView reads the query type and the result
 * string from the AUTHENTICATION_FILE_NAME preferences, then picks either the summary or the plain
 * header and footer layouts. It parses each entry into a row map, sums the amounts into the footer
 * total and binds the rows through MovimientosAdapter. SalesItemClickListener opens a row's
 * details, and ReturnToSearchClickListener returns to the search form.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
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

@SuppressLint("SimpleDateFormat")
public final class SalesListFragment extends Fragment {
    ListView listView;
    /**
     * Holds one HashMap per parsed entry, keyed by column name, and is handed to the adapter.
     */
    private ArrayList rows;
    View footerView;
    View headerView;
    TextView totalText;
    Button backButton;
    MovimientosAdapter adapter;
    SharedPreferences queryPrefs;
    /**
     * Read from Consulta_Ventas_Tipo_Consulta, with -1 when the key is missing.
     * SalesItemClickListener reads it as well.
     */
    int queryType;
    /**
     * Set by SalesItemClickListener on each tap and dismissed through DetailDialogCloseListener.
     */
    Dialog detailDialog;
    SharedPreferences authPrefs;
    View rootView;

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        authPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        queryType = authPrefs.getInt("Consulta_Ventas_Tipo_Consulta", -1);
        rootView = inflater.inflate(R.layout.consulta_ventas_lista_fragment, container, false);
        listView = (ListView) rootView.findViewById(R.id.listview);
        // Type 0 uses the summary header and footer. Every other value, including the -1 default,
        // uses the plain ones. Both footer layouts must contain lblMontoTotal and btnVolver.
        if (queryType == 0) {
            headerView = inflater.inflate(R.layout.header_resumen, listView, false);
            footerView = inflater.inflate(R.layout.footer_resumen, listView, false);
        } else {
            headerView = inflater.inflate(R.layout.header, listView, false);
            footerView = inflater.inflate(R.layout.footer, listView, false);
        }

        // The header and footer are added before setAdapter, which older Android versions require.
        // Because they are non-selectable, they do not react to taps. The header shifts every data
        // row down by one position.
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);
        totalText = (TextView) footerView.findViewById(R.id.lblMontoTotal);
        backButton = (Button) footerView.findViewById(R.id.btnVolver);
        backButton.setOnClickListener(new ReturnToSearchClickListener(this));
        authPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // Entries are separated by ";;". An empty or missing value splits into a single empty
        // entry, which the length check below skips. That leaves an empty list and a total of
        // 0,00.
        String[] entries = authPrefs.getString("Consulta_Ventas", "").split(";;");
        rows = new ArrayList();
        BigDecimal total = new BigDecimal(0);
        Boolean statusOnly = false;

        HashMap row;
        for (int index = 0; index < entries.length; ++index) {
            // A one-field entry is skipped. Two fields hold a status and an operation number.
            // Otherwise, fields 0 to 7 hold product, operation number, status code, type, data,
            // status, amount and date, so an entry with three to seven fields throws
            // ArrayIndexOutOfBoundsException.
            String[] fields = entries[index].split("\ufffd");
            if (fields.length > 1) {
                row = new HashMap();
                // a two-field entry carries only a status and an operation number
                statusOnly = fields.length == 2;

                row.put("Producto", !statusOnly ? fields[0] : "-");
                row.put("Monto", !statusOnly ? fields[6] : "-");
                row.put("Datos", !statusOnly ? fields[4] : "-");
                row.put("Estado", !statusOnly ? fields[5] : fields[0]);
                row.put("Fecha", !statusOnly ? fields[7] : "-");
                row.put("Nro.Ope.", fields[1]);
                row.put("Tipo Ope.", !statusOnly ? fields[3] : "-");
                row.put("Est", !statusOnly ? fields[2] : "-");
                if (!statusOnly) {
                    // BigDecimal keeps the sum exact, and a non-numeric amount throws
                    // NumberFormatException. For example, 10.50 and 2.25 add up to 12.75.
                    total = total.add(new BigDecimal(fields[6].toString()));
                }

                rows.add(row);
            }
        }

        // The German locale uses a dot for thousands and a comma for decimals, so 12.75 shows as
        // 12,75 and 1234.5 shows as 1.234,50.
        totalText.setText(String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(total.toString())));
        adapter = new MovimientosAdapter(this.getActivity(), rows);
        listView.setOnItemClickListener(new SalesItemClickListener(this));
        listView.setAdapter(adapter);
        queryPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = queryPrefs.edit();
        // Stores 2 under CnfCh_IndexSelectedCon every time this view is created. SalesTypeFragment
        // stores 8 under the same key.
        editor.putInt("CnfCh_IndexSelectedCon", 2);
        editor.commit();
        return rootView;
    }
}
