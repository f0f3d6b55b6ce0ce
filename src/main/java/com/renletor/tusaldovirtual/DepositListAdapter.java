/*
 * Fills deposit rows from a list of HashMaps: date, amount, status description, account and
 * counterpart. getView inflates listview_deposito_row_general only for a null convertView, caches
 * its TextViews in a DepositoViewHolder tag, and then sets every field from the map at that
 * position. Dates go from yyyy-MM-dd to dd/MM/yy, and amounts get two decimals with German
 * separators.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public final class DepositListAdapter extends BaseAdapter {

    Activity activity;
    public ArrayList items;

    public DepositListAdapter(final Activity activity, final ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        View vi = convertView;
        LayoutInflater inflater = this.activity.getLayoutInflater();
                
        HashMap map = (HashMap)this.items.get(position);

        // A recycled view already holds its DepositoViewHolder in the tag, so only a new inflation
        // builds one.
        if (convertView == null) {
        	vi = inflater.inflate(R.layout.listview_deposito_row_general, null);

	        DepositoViewHolder holder = new DepositoViewHolder(this);
        	
			holder.fechaView = (TextView) vi.findViewById(R.id.lblFecha);
	        holder.montoView = (TextView) vi.findViewById(R.id.lblMonto);
	        holder.estadoView = (TextView) vi.findViewById(R.id.lblDescripcionEstado);
	        holder.cuentaView = (TextView) vi.findViewById(R.id.lblCuenta);
	        holder.contraparteView = (TextView) vi.findViewById(R.id.lblContraparte);
	        
	        vi.setTag(holder);
		}
        		
		DepositoViewHolder holder = (DepositoViewHolder)vi.getTag();
        SimpleDateFormat sdfEntrada = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfSalida = new SimpleDateFormat("dd/MM/yy");
        Calendar c = Calendar.getInstance();
        
        if(map.get("Fecha") != null && !map.get("Fecha").toString().equals("-")) {
        	try {
				// A failed parse is only printed, leaving c at the current time. The header text
				// FECHA fails here too but is shown as the literal below.
				c.setTime(sdfEntrada.parse(map.get("Fecha").toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
        else {
        	// A null or "-" date leaves c null, which makes the date text "-".
        	c = null;
        }

        // A null or "-" amount shows the label MONTO; otherwise the text must parse as a double,
        // and 98765.4 is shown as 98.765,40.
        if(map.get("Monto") != null && !map.get("Monto").toString().equals("-")) {
			holder.montoView.setText((map.get("Monto") != null) ? String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(map.get("Monto").toString())) : "-");
        }
        else {
			holder.montoView.setText("MONTO");
        }
        
        // Null gives "-", FECHA is kept as text, and any other value is shown as c's date in
        // dd/MM/yy.
        holder.fechaView.setText((map.get("Fecha") != null) ? ((map.get("Fecha").toString().equals("FECHA")) ? "FECHA" : ((c != null) ? sdfSalida.format(c.getTime()) : "-")) : "-");

		// Estado, Cuenta and Contraparte each fall back to "-" when missing.
		holder.estadoView.setText((map.get("Estado") != null) ? map.get("Estado").toString() : "-");
		holder.cuentaView.setText((map.get("Cuenta") != null) ? map.get("Cuenta").toString() : "-");
		holder.contraparteView.setText((map.get("Contraparte") != null) ? map.get("Contraparte").toString() : "-");
        
        return vi;
	}
}
