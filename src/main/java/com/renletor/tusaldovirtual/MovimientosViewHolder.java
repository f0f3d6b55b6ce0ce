/*
 * Caches one operation row's widgets for MovimientosAdapter. In a summary row, datosView,
 * fechaView and both icons stay null, which marks the row kind on reuse.
 */
package com.renletor.tusaldovirtual;

import android.widget.ImageView;
import android.widget.TextView;

final class MovimientosViewHolder {
	final MovimientosAdapter adapter;
    TextView productoView;
    TextView montoView;
    TextView mumOpeView;
    TextView datosView;
    TextView fechaView;
    ImageView tipoOpeIcon;
    ImageView estadoIcon;

    MovimientosViewHolder(final MovimientosAdapter adapter) {
    	this.adapter = adapter;
    }
}
