/*
 * Runs the password-change web call off the main thread and reacts to the answer on the main
 * thread. doInBackground stores the reply in the fragment's resultado field rather than returning
 * it, and onPostExecute reads it back from there, so both sides share that field. A reply whose
 * codigoRta is "0" saves the new password locally and hands the map to
 * CambiarClaveFragment.processChangePasswordResult. Any other code, or no reply at all, closes the
 * progress dialog and shows an error alert.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

import java.util.Map;

final class ChangePasswordTask extends AsyncTask
{
    final CambiarClaveFragment fragment;
    
    ChangePasswordTask(CambiarClaveFragment fragment)
    {
        this.fragment = fragment;
    }
       
    @Override
    protected Object doInBackground(Object[] params) {
           
           // The new password is read from the text field on the background thread; the user name,
           // passwords and ids come from fields the fragment filled before starting the task.
           this.fragment.resultado = SstWebServiceClient.changePassword(this.fragment.userName, this.fragment.passwordNet, fragment.claveNuevaView.getText().toString(), this.fragment.cuentaUsuario, this.fragment.clienteUsuario);
           
           // onPostExecute takes its decisions only from the fragment's resultado, not from this
           // value.
           return 1;
     }
    
    @Override
    protected void onPostExecute(Object result) {
        if (this.fragment.resultado != null) {
            this.fragment.progressDialog.dismiss();
            
            Map resultado = (Map) this.fragment.resultado;
            
            // codigoRta is compared as text via toString, so a numeric 0 and the string "0" both
            // count as success.
            if (resultado.get("codigoRta").toString().equals("0")) {
                // Uses the fragment's stored context when the fragment is no longer attached to an
                // activity.
                SharedPreferences.Editor prefsEditor = (this.fragment.getActivity() != null ? this.fragment.getActivity() : this.fragment.context).getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
                
                // Written only after the server accepted the change, so on any failure Auth_Clave
                // keeps its previous value.
                prefsEditor.putString("Auth_Clave", this.fragment.claveNuevaView.getText().toString());
                prefsEditor.commit();
                
                CambiarClaveFragment.processChangePasswordResult(this.fragment, (Map) this.fragment.resultado);
                
                super.onPostExecute(result);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity() != null ? this.fragment.getActivity() : this.fragment.context);
                // The alert text is the server's own mensaje entry, shown unchanged.
                builder.setMessage(resultado.get("mensaje").toString()).setTitle("Error");
                
                builder.setNegativeButton(R.string.ok, new DismissDialogListener(this));
                
                builder.create().show();
            }
        } else {
            this.fragment.progressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity() != null ? this.fragment.getActivity() : this.fragment.context);
            builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
            
            builder.setNegativeButton(R.string.ok, new ChangePasswordCommErrorOkListener(this));
            
            builder.create().show();
        }
    }    
}
