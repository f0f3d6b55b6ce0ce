/*
 * Binds a list of HashMap rows to account-statement row views, showing date, details, debits,
 * credits, balance, notes and account. getView inflates listview_ctacte_row_general only when no
 * view is given for reuse, keeps its TextViews in a CtaCteViewHolder tag, and refills them from
 * the row map on every call. Dates are read as yyyy-MM-dd and shown as dd/MM/yy, and amounts get
 * two decimals with German separators. A null or "-" amount shows a column label instead of a
 * number.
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
public final class CtaCteAdapter extends BaseAdapter {

    // Used here only to get the LayoutInflater for new rows.
    Activity activity;
    // Each element must be a HashMap keyed by column names such as Fecha, Debitos and Cuenta;
    // getView casts it without a check.
    public ArrayList items;

    public CtaCteAdapter(final Activity activity, final ArrayList items) {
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
        // Every position reports id 0.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        View vi = convertView;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        
        HashMap map = (HashMap)this.items.get(position);

        // Only a freshly inflated view gets a new holder; a recycled view already carries one in
        // its tag from an earlier call.
        if (convertView == null) {
        	vi = inflater.inflate(R.layout.listview_ctacte_row_general, null);

	        CtaCteViewHolder holder = new CtaCteViewHolder(this);
        	
			holder.fechaView = (TextView) vi.findViewById(R.id.lblFecha);
			holder.datosView = (TextView) vi.findViewById(R.id.lblDatos);
	        holder.debitosView = (TextView) vi.findViewById(R.id.lblDebitosTotal);
	        holder.creditosView = (TextView) vi.findViewById(R.id.lblCreditosTotal);
	        holder.saldoView = (TextView) vi.findViewById(R.id.lblSaldo);
	        holder.observacionesView = (TextView) vi.findViewById(R.id.lblObservaciones);
	        holder.cuentaView = (TextView) vi.findViewById(R.id.lblParte);
	        
	        vi.setTag(holder);
		}
        		
		// Read back from the tag in both cases, so the code below works the same for new and
		// recycled views.
		CtaCteViewHolder holder = (CtaCteViewHolder)vi.getTag();
        SimpleDateFormat sdfEntrada = new SimpleDateFormat("yyyy-MM-dd");
        // Output keeps only a two-digit year.
        SimpleDateFormat sdfSalida = new SimpleDateFormat("dd/MM/yy");
        Calendar c = Calendar.getInstance();
        
        if(map.get("Fecha") != null && !map.get("Fecha").toString().equals("-")) {
        	try {
				// A failed parse is only printed, and c keeps the current time. The header text
				// FECHA also fails here but is shown as the literal below.
				c.setTime(sdfEntrada.parse(map.get("Fecha").toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
        else {
        	// A null or "-" date leaves c null, which makes the date text "-".
        	c = null;
        }
        
        // Null gives "-", FECHA is kept as text, and any other value is shown as c formatted to
        // dd/MM/yy.
        holder.fechaView.setText((map.get("Fecha") != null) ? ((map.get("Fecha").toString().equals("FECHA")) ? "FECHA" : ((c != null) ? sdfSalida.format(c.getTime()) : "-")) : "-");
		
        // A null or "-" value shows the label DEBITO instead of an amount.
        if(map.get("Debitos") != null && !map.get("Debitos").toString().equals("-")) {
			// The text must parse as a double; Locale.GERMAN groups with '.' and uses ',' for
			// decimals, so 1234.5 is shown as 1.234,50.
			holder.debitosView.setText((map.get("Debitos") != null) ? String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(map.get("Debitos").toString())) : "-");
        }
        else {
			holder.debitosView.setText("DEBITO");
        }
        
        if(map.get("Creditos") != null && !map.get("Creditos").toString().equals("-")) {
			holder.creditosView.setText((map.get("Creditos") != null) ? String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(map.get("Creditos").toString())) : "-");
        }
        else {
			holder.creditosView.setText("CREDITO");
        }
        
        if(map.get("Saldo") != null && !map.get("Saldo").toString().equals("-")) {
			holder.saldoView.setText((map.get("Saldo") != null) ? String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(map.get("Saldo").toString())) : "-");
        }
        else {
			holder.saldoView.setText("SALDO");
        }        
		// A Datos value equal to the text anyType{} is shown as "-", like a null one.
		holder.datosView.setText((map.get("Datos") != null && !"anyType{}".equals(map.get("Datos"))) ? map.get("Datos").toString() : "-" );
		// Cuenta has no fallback, so each row map must hold a Cuenta value.
		holder.cuentaView.setText(map.get("Cuenta").toString());
		holder.observacionesView.setText((map.get("Observaciones") != null && !"anyType{}".equals(map.get("Observaciones"))) ? map.get("Observaciones").toString() : "-" );
        
        return vi;
	}
}
