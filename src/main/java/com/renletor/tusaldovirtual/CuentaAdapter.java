/*
 * Shows a list of accounts, one HashMap per row, with number, name, account type and balance.
 * getView inflates listview_cuenta_row_general only when no recycled view is given, caches its
 * TextViews in a CuentaViewHolder tag, and refills them from the row map on every call. The
 * balance is shown as the raw text from the map, without number formatting.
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

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public final class CuentaAdapter extends BaseAdapter {

	Activity activity;
    public ArrayList items;

    public CuentaAdapter(final Activity activity, final ArrayList items) {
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

    @SuppressWarnings("rawtypes")
	@Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        View vi = convertView;
        LayoutInflater inflater = this.activity.getLayoutInflater();
                
        // esCuenta is always true here, so the branch below runs on every call.
        Boolean esCuenta = true;
        // Each element must be a HashMap; the cast is unchecked.
        HashMap map = (HashMap)this.items.get(position);

        if (esCuenta) {
	        if (convertView == null) {
	        	vi = inflater.inflate(R.layout.listview_cuenta_row_general, null);
	
		        CuentaViewHolder holder = new CuentaViewHolder(this);
		        
		        holder.numeroView = (TextView) vi.findViewById(R.id.lblNumero);
		        holder.nombreView = (TextView) vi.findViewById(R.id.lblNombre);
		        holder.tipoView = (TextView) vi.findViewById(R.id.lblTipo);
		        holder.saldoView = (TextView) vi.findViewById(R.id.lblSaldo);
		        
		        vi.setTag(holder);
			}
	        		
			CuentaViewHolder holder = (CuentaViewHolder)vi.getTag();
			
			// A null or "-" balance shows the label SALDO; any other value is shown as its
			// toString text, unformatted.
			if(map.get("Saldo") != null && !map.get("Saldo").toString().equals("-")) {
				holder.saldoView.setText((map.get("Saldo") != null) ? map.get("Saldo").toString() : "-");
	        }
	        else {
				holder.saldoView.setText("SALDO");
	        }
			
			// A missing type, name or number shows "-". The key for the type is "Tipo Cuenta",
			// with a space.
			holder.tipoView.setText((map.get("Tipo Cuenta") != null) ? map.get("Tipo Cuenta").toString() : "-");
			holder.nombreView.setText((map.get("Nombre") != null) ? map.get("Nombre").toString() : "-");
			holder.numeroView.setText((map.get("Numero") != null) ? map.get("Numero").toString() : "-");
        }

        return vi;
	}
}
