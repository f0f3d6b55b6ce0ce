package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class ExitConfirmClickListener implements View.OnClickListener
{
	final HomeFragment menuFragment;

	ExitConfirmClickListener(HomeFragment menuFragment)
	{
		this.menuFragment = menuFragment;
	}
	
	/**
	 * Asks for confirmation. "No" only closes the dialog, while "yes" goes to
	 * HomeExitYesListener, which clears cached data and opens the login screen.
	 */
	@Override
	public final void onClick(View v) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(menuFragment.getActivity());
		builder.setMessage("\uFFFDDesea salir de la aplicaci\uFFFDn?")
			   .setTitle("Confirmar");		

		builder.setNegativeButton(R.string.no, new ExitCancelListener(this));
		builder.setPositiveButton(R.string.si, new HomeExitYesListener(this));
		AlertDialog dialog = builder.create();
        dialog.show();
	}
}
