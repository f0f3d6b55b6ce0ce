/*
 * Handles the back button shown after a confirmed PIN sale. It picks a usable Context, which is
 * the attached activity or else fragment.context. On that context it opens a non-cancellable
 * progress dialog stored in fragment.progressDialog, then starts PinBalanceTask on the same
 * fragment. It then swaps containerV to EmpresaGridFragment right away without waiting for the
 * task. Nothing in this listener dismisses the dialog.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tusaldovirtual.R;

/**
 * "Volver" button after a confirmed sale. Starts a balance refresh, then returns to the company
 * grid.
 */
final class PinConfirmedBackListener implements DialogInterface.OnClickListener {

    /**
     * Propiedad para almacenar la referencia de VenderPinFragment
     */
	final VenderPinFragment fragment;
	

    /**
     * Constructor
     * @param activity
     */
	PinConfirmedBackListener(final VenderPinFragment activity) {
        fragment = activity;
    }

        public final void onClick(DialogInterface dialog, int id) {
          Context pinContext;
          // getActivity returns null once the fragment is detached, hence the fallback to the
          // stored context.
          if(fragment.getActivity() != null ){
            pinContext = fragment.getActivity();
          } else {
            pinContext = fragment.context;
          }
          // Show progress dialog
          fragment.progressDialog = ProgressDialog.show(pinContext, "Por favor espere", "", true, false);
          // Start background task
          new PinBalanceTask(fragment).execute("");
          
          EmpresaGridFragment empresaFragment = new EmpresaGridFragment();
      	 // Obteniendo referencia al FragmentManager      	                
            FragmentManager fragmentManager = null;
            // Falls back to the activity held in fragment.context when the fragment has no
            // manager.
            if(fragment.getFragmentManager() != null ){
              fragmentManager = fragment.getFragmentManager();
            } else {
              // The cast throws ClassCastException unless fragment.context holds an Activity.
              fragmentManager = ((Activity) fragment.context).getFragmentManager();
            }
           fragmentManager.beginTransaction().replace(R.id.containerV, empresaFragment).commit();
        } 
}
