/*
 * Logs the user out from the home exit confirmation. On the positive button it removes the cached
 * balance and product keys from AUTHENTICATION_FILE_NAME, stops MainActivity's scheduler and its
 * pending clock ticks, and opens LoginActivity with a card-flip transition. Everything is reached
 * through exitClick.menuFragment, so that fragment must still be attached to a MainActivity when
 * the button is pressed.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tusaldovirtual.R;

final class HomeExitYesListener implements DialogInterface.OnClickListener
{	
	/**
	 * Only its menuFragment is read. It supplies the activity, the preferences and the fragment
	 * that starts the login screen.
	 */
	final ExitConfirmClickListener exitClick;

	HomeExitYesListener(ExitConfirmClickListener exitClick)
	{
		this.exitClick = exitClick;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// Drop cached balances and product data before going back to login
		SharedPreferences settings = exitClick.menuFragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editorPrefs = settings.edit();
		// Only cached balances and product lists are removed. The Auth_ credential keys stay in
		// the same file.
		editorPrefs.remove("Saldo_Virtual");
		editorPrefs.remove("Saldo_Sube");
		editorPrefs.remove("Saldo_Cobro");
		editorPrefs.remove("Productos_Recarga");
		editorPrefs.remove("Productos_Codigo");
		editorPrefs.remove("Productos_Documento");
		editorPrefs.remove("Productos_Pines");
		editorPrefs.remove("Productos_Sube");
		editorPrefs.remove("Productos_Servicios");
		editorPrefs.remove("Empresas");
		editorPrefs.remove("Productos_Gral");
		editorPrefs.remove("ProductosSeleccionado");
		// commit writes synchronously, so these keys are gone before the login activity starts.
		editorPrefs.commit();
		((MainActivity) exitClick.menuFragment.getActivity()).scheduler.shutdown();
		((MainActivity) exitClick.menuFragment.getActivity()).handler.removeCallbacks(((MainActivity) exitClick.menuFragment.getActivity()).clockTickRunnable);

		// This activity is not finished here. overridePendingTransition must directly follow
		// startActivity for the animation to apply.
		Intent intent = new Intent(exitClick.menuFragment.getActivity(), LoginActivity.class);
		exitClick.menuFragment.startActivity(intent);
		exitClick.menuFragment.getActivity().overridePendingTransition(R.animator.card_flip_left_in, R.animator.card_flip_left_out);
	}
}
