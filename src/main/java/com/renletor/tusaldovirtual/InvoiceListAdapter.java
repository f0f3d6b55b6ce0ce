/*
 * Binds a list of invoice records to rows of the listview_factura_row_general layout; each record
 * is a HashMap keyed by column name. A row is inflated only when no recycled view is given, and an
 * InvoiceViewHolder is kept in its tag for reuse. Missing values show "-", the date is rewritten
 * from year-month-day to day/month/two-digit year, and the amount is printed with German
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
public final class InvoiceListAdapter extends BaseAdapter {

	public ArrayList items;
 
    Activity activity;
 
    public InvoiceListAdapter(Activity act, ArrayList item) {
        activity = act;
        items = item;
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
        InvoiceViewHolder viewHolder = null;

        LayoutInflater inflater = activity.getLayoutInflater();

        @SuppressWarnings("rawtypes")
        HashMap item = (HashMap) items.get(position);
        Calendar fecha = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_factura_row_general, null);
            viewHolder = new InvoiceViewHolder(this);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.lblFecha);
            viewHolder.productView = (TextView) convertView.findViewById(R.id.lblProducto);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.lblMonto);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.lblDescripcionEstado);
            viewHolder.counterpartView = (TextView) convertView.findViewById(R.id.lblContraparte);
            viewHolder.accountView = (TextView) convertView.findViewById(R.id.lblCuenta);
            convertView.setTag(viewHolder);
        }
        else {
        	viewHolder = (InvoiceViewHolder) convertView.getTag();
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
		    // fecha is set even when parsing failed, so an unparsable date shows as today's date;
		    // only a "-" value leaves it null.
		    fecha = c;
        }
                
        // A missing or "-" amount shows the text "MONTO". Otherwise the text is parsed as a
        // double, and Locale.GERMAN uses "." for thousands and "," for decimals, so 1234.5 becomes
        // "1.234,50". Text that is not a number makes Double.valueOf throw NumberFormatException
        // out of getView.
        viewHolder.amountView.setText(item.get("Monto") == null || 
        		item.get("Monto").toString().equals("-") ? "MONTO" : 
    			String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(item.get("Monto").toString())));
        
        // Producto is compared to "anyType{}" as an object, without toString; a match shows as
        // "-".
        viewHolder.productView.setText(item.get("Producto") == null || 
        		item.get("Producto").equals("anyType{}") ? "-" : item.get("Producto").toString());
        
        viewHolder.counterpartView.setText(item.get("Contraparte") == null ? "-" : item.get("Contraparte").toString());
        viewHolder.accountView.setText(item.get("Cuenta") == null ? "-" : item.get("Cuenta").toString());
        // The literal "FECHA" is shown unchanged; any other value that is present shows the parsed
        // date, or "-" when fecha stayed null.
        viewHolder.dateView.setText(item.get("Fecha") == null ? "-" : item.get("Fecha").toString().equals("FECHA") ? "FECHA" : (fecha != null) ? sdfDestino.format(fecha.getTime()) : "-");
        viewHolder.statusView.setText(item.get("Estado") == null ? "-" : item.get("Estado").toString());

        return convertView;
    }
}
