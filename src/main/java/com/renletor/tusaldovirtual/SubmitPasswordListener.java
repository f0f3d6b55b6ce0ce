/*
 * Validates the three password fields of CambiarClaveFragment when submit is clicked. Every check
 * runs, so all problems build up into one message, one per line. Any error shows that message in
 * an alert and stops there. With no errors, it loads the client id, stores a non-cancellable
 * progress dialog on the fragment and calls CambiarClaveFragment.executeChangePassword.
 * ChangePasswordTask later dismisses that same dialog.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.tusaldovirtual.R;

final class SubmitPasswordListener implements View.OnClickListener
{
    final CambiarClaveFragment fragment;
    
    SubmitPasswordListener(CambiarClaveFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        String errores = "";
       
        if(this.fragment.claveActualView.getText().toString().isEmpty()) {
            errores = errores.concat("La password actual no puede estar vacia\n");
        } else if (!this.fragment.claveActualView.getText().toString().equals(this.fragment.passwordNet)) {
    		errores = errores.concat("La password actual no es correcta con la password almacenada para el usuario\n");
    	}
        
        if(this.fragment.claveNuevaView.getText().toString().isEmpty())
    	{
    		errores = errores.concat("La password nueva no puede estar vacia\n");
    	} else if(this.fragment.claveNuevaView.getText().toString().length() < 8) {
    		errores = errores.concat("La password nueva debe tener al menos 8 caracteres\n");
    	}
        
        // This check is not gated on emptiness, so two empty fields also add this message next to
        // the empty-field ones.
        if (this.fragment.claveNuevaView.getText().toString().equals(this.fragment.claveActualView.getText().toString())) {
        	errores = errores.concat("La nueva password no puede ser igual a la password actual\n");
        }
        
        if(this.fragment.claveConfirmaView.getText().toString().isEmpty())
    	{
    		errores = errores.concat("La confirmacion no puede estar vacia\n");
    	} else if (!this.fragment.claveConfirmaView.getText().toString().equals(this.fragment.claveNuevaView.getText().toString())) {
	    	errores = errores.concat("La confirmacion de password no coincide con la nueva password\n");
    	}
                
        // Any accumulated text blocks the request, so the server is only called with input that
        // passed every check.
        if (errores.length()>0)
    	{
    		AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
    		builder.setMessage(errores).setTitle("Error");
    		
    		builder.setNegativeButton(R.string.ok, new ChangePasswordValidationOkListener(this));
    		
    		builder.create().show();
            
            return;
    	}
                
        // getInt yields 0 when Auth_Cliente was never stored.
        this.fragment.clienteUsuario = this.fragment.authPrefs.getInt("Auth_Cliente", 0);
        
        // Indeterminate and not cancellable, so the screen stays blocked until ChangePasswordTask
        // dismisses the dialog.
        this.fragment.progressDialog = ProgressDialog.show(this.fragment.getActivity(), "Por favor espere" , "Cambiando clave", true, false);
        
        CambiarClaveFragment.executeChangePassword(this.fragment);
    }
}
