/*
 * Lists operations from HashMap rows using two layouts: a full row with product, amount, operation
 * number, details, time and two icons, and a summary row with only product, amount and operation
 * number. getView picks the kind from the Fecha value, inflates a new view when none is given or
 * the recycled one is of the other kind, and caches the found widgets in a MovimientosViewHolder
 * tag. Dates are parsed as yyyy-MM-dd-HH.mm.ss and shown as HH:mm, and amounts get two decimals
 * with German separators.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint("InflateParams")
public final class MovimientosAdapter extends BaseAdapter {

	Activity activity;
	public ArrayList items;

	public MovimientosAdapter(final Activity activity, final ArrayList items) {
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
		// Every row map needs a Fecha entry, because its toString is read below before any null
		// check.
		Boolean esResumen = false;
		
		// A "-" date marks a summary row
		if (map.get("Fecha").toString().equals("-"))
			esResumen = true;
				
		// A reused view of the other kind (summary views have no datosView) is inflated anew.
		if (convertView == null || (((MovimientosViewHolder) convertView.getTag()).datosView == null) != esResumen) {
			// The layout is picked when the view is inflated. A reused view of the same kind keeps
			// the layout and holder it was created with.
			if (!esResumen) {
				vi = inflater.inflate(R.layout.listview_row_general, null);
			}
			else {
				vi = inflater.inflate(R.layout.listview_row_resumen, null);
			}

	        // In a summary holder, datosView, fechaView and both icons stay null; the reuse test
	        // above relies on datosView being null to spot such views.
	        MovimientosViewHolder holder = new MovimientosViewHolder(this);
		        
	        holder.productoView = (TextView) vi.findViewById(R.id.lblProducto);
	        holder.montoView = (TextView) vi.findViewById(R.id.lblMonto);
	        holder.mumOpeView = (TextView) vi.findViewById(R.id.lblMumOpe);
	        if(!esResumen) {
	        	holder.datosView = (TextView) vi.findViewById(R.id.lblDatos);
	        	holder.fechaView = (TextView) vi.findViewById(R.id.lblFecha);
		        holder.tipoOpeIcon = (ImageView) vi.findViewById(R.id.lblTipoOpe);
		        holder.estadoIcon = (ImageView) vi.findViewById(R.id.lblDescripcionEstado);
	        }
	        vi.setTag(holder);
		}
		
		MovimientosViewHolder holder = (MovimientosViewHolder)vi.getTag();
		SimpleDateFormat sdfEntrada = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
		// Only the hour and minute of the parsed time are shown.
		SimpleDateFormat sdfSalida = new SimpleDateFormat("HH:mm");
		Calendar c = Calendar.getInstance();
		
        if(map.get("Fecha") != null && !map.get("Fecha").toString().equals("-") && !map.get("Fecha").toString().equals("FECHA")) {
        	try {
				// Only the first 19 characters are parsed as yyyy-MM-dd-HH.mm.ss, and any extra
				// fraction is cut off. Shorter text throws; the header text "FECHA" is not parsed.
				// If parsing fails, c keeps the current time.
				c.setTime(sdfEntrada.parse(map.get("Fecha").toString().substring(0, 19)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
        else {
        	// A null, "-" or FECHA date leaves c null, so the time text becomes "-" unless it is
        	// the literal FECHA.
        	c = null;
        }
        
        // A null or "-" amount shows the label MONTO; otherwise the text must parse as a double,
        // and 1500 is shown as 1.500,00.
        if(map.get("Monto") != null && !map.get("Monto").toString().equals("-")) {
        	holder.montoView.setText((map.get("Monto") != null) ? String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(map.get("Monto").toString())) : "-");
        }
        else {
        	holder.montoView.setText("MONTO");
        }
		
		// Producto and Nro.Ope. fall back to "-" and are set for both row kinds.
		holder.productoView.setText((map.get("Producto") != null) ? map.get("Producto").toString() : "-");
		holder.mumOpeView.setText((map.get("Nro.Ope.") != null) ? map.get("Nro.Ope.").toString() : "-");
			
		// Only full rows have the detail, time and icon widgets; in a summary holder they are
		// null, so this block must stay guarded.
		if(!esResumen) {
			holder.datosView.setText((map.get("Datos") != null && !"anyType{}".equals(map.get("Datos"))) ? map.get("Datos").toString() : "-");
			holder.fechaView.setText((map.get("Fecha") != null) ? ((map.get("Fecha").toString().equals("FECHA")) ? "FECHA" : ((c != null) ? sdfSalida.format(c.getTime()) : "-")) : "-");
		
			// Tipo Ope. is upper-cased before matching. RECARGA and VENTA PIN get
			// icono_mobile_16x16negro, COBRO FACTURA gets icono_factura_16x16negro, and SUBE gets
			// icono_bus_16x16negro. For any other value, or a null one, the icon is left as it
			// was.
			if(map.get("Tipo Ope.") != null) {
				if(map.get("Tipo Ope.").toString().toUpperCase().equals("RECARGA") || map.get("Tipo Ope.").toString().toUpperCase().equals("VENTA PIN"))
					holder.tipoOpeIcon.setImageResource(R.drawable.icono_mobile_16x16negro);
				else if(map.get("Tipo Ope.").toString().toUpperCase().equals("COBRO FACTURA"))
					holder.tipoOpeIcon.setImageResource(R.drawable.icono_factura_16x16negro);
				else if(map.get("Tipo Ope.").toString().toUpperCase().equals("SUBE"))
					holder.tipoOpeIcon.setImageResource(R.drawable.icono_bus_16x16negro);
			}
				
			// Est is upper-cased: C shows icono_check_16x16negro, A shows icono_null_16x16negro,
			// and any other non-null value shows icono_clock_16x16negro. A null Est leaves the
			// icon unchanged.
			if(map.get("Est") != null) {
				if(map.get("Est").toString().toUpperCase().equals("C"))
					holder.estadoIcon.setImageResource(R.drawable.icono_check_16x16negro);
				else if(map.get("Est").toString().toUpperCase().equals("A"))
					holder.estadoIcon.setImageResource(R.drawable.icono_null_16x16negro);
				else
					holder.estadoIcon.setImageResource(R.drawable.icono_clock_16x16negro);
			}
		}
			
		return vi;
	}
}
