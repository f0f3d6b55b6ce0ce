package com.renletor.tusaldovirtual;

import android.view.View;

import com.tusaldovirtual.R;

/**
 * Returns to ConsultaFragment. It replaces R.id.container, while the result screens use
 * R.id.containerV.
 */
final class CtaCtePendCancelListener implements View.OnClickListener {

	final CtaCtePendFragment fragment;

	/**
	 * Constructor por defecto.
	 * 
	 * @param fragment
	 *            Fragmento.
	 */
	CtaCtePendCancelListener(CtaCtePendFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Método llamado al presionar el botón de Cancelar
	 */
	@Override
	public final void onClick(View v) {
		ConsultaFragment consulta = new ConsultaFragment();
		fragment.getFragmentManager().beginTransaction()
				.replace(R.id.container, consulta).commit();
	}
}
