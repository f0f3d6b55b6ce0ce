/*
 * Binds a list of claim records to rows of the listview_reclamo_row_general layout; each record is
 * a HashMap keyed by column name. getView inflates a row only when no recycled view is offered and
 * stores a ClaimViewHolder in the row's tag, so later calls reuse the TextViews it looked up.
 * Every field shows "-" when its key is missing, and the date is rewritten from year-month-day to
 * day/month/two-digit year.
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

@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public final class ClaimListAdapter extends BaseAdapter {

	public ArrayList items;
 
    Activity activity;
 
    public ClaimListAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
 
    @Override
    public final int getCount() {
        return items.size();
    }
 
    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }
 
    @Override
    public final long getItemId(int position) {
        return 0;
    }
 
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ClaimViewHolder viewHolder = null;
 
        LayoutInflater inflater = activity.getLayoutInflater();
 
        @SuppressWarnings("rawtypes")
		HashMap item = (HashMap) items.get(position);
        Calendar fecha = null;
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only once for each inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_reclamo_row_general, null);
            viewHolder = new ClaimViewHolder(this);
            viewHolder.operationView = (TextView) convertView.findViewById(R.id.lblMumOpe);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.lblFecha);
            viewHolder.dataView = (TextView) convertView.findViewById(R.id.lblDatos);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.lblDescripcionEstado);
            viewHolder.accountView = (TextView) convertView.findViewById(R.id.lblCuenta);
            viewHolder.counterpartView = (TextView) convertView.findViewById(R.id.lblContraparte);
            viewHolder.responseView = (TextView) convertView.findViewById(R.id.lblRta);
            convertView.setTag(viewHolder);
        }
        else {
        	viewHolder = (ClaimViewHolder) convertView.getTag();
        }
        
        SimpleDateFormat sdfOrigen = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfDestino = new SimpleDateFormat("dd/MM/yy");
        
        Calendar c = Calendar.getInstance();
        
        // On a parse failure the current date is kept
        if (item.get("Fecha") != null && !item.get("Fecha").toString().equals("-")) {
		    try {
		    	c.setTime(sdfOrigen.parse(item.get("Fecha").toString()));
		    } catch (ParseException e) {
		        e.printStackTrace();
		    }
		    // fecha is set even when parsing failed, so an unparsable value shows as today's date;
		    // only a "-" value leaves fecha null.
		    fecha = c;
        }
        
        viewHolder.operationView.setText(item.get("Nro.Ope.") == null ? "-" : item.get("Nro.Ope.").toString());
        
        // A value whose text is "anyType{}" is treated like a missing one and shown as "-".
        viewHolder.dataView.setText(item.get("Observaciones") == null || item.get("Observaciones").toString().equals("anyType{}") ? "-" : item.get("Observaciones").toString());
        viewHolder.statusView.setText(item.get("Estado") == null ? "-" : item.get("Estado").toString());
        // The checks run in order: a missing key shows "-", and the literal "FECHA" is shown
        // unchanged even though parsing it failed above. Otherwise the parsed date is printed, so
        // a stored year-month-day value becomes day/month/last two digits of the year, and a null
        // fecha shows "-".
        viewHolder.dateView.setText(item.get("Fecha") == null ? "-" : item.get("Fecha").toString().equals("FECHA") ? "FECHA" : (fecha != null) ? sdfDestino.format(fecha.getTime()) : "-");
        viewHolder.responseView.setText(item.get("Rta.") == null ? "-" : item.get("Rta.").toString());
        viewHolder.accountView.setText(item.get("Cuenta") == null ? "-" : item.get("Cuenta").toString());
        viewHolder.responseView.setText(item.get("Rta.") == null ? "-" : item.get("Rta.").toString());
        viewHolder.counterpartView.setText(item.get("Contraparte") == null ? "-" : item.get("Contraparte").toString());

        return convertView;
    }
}
