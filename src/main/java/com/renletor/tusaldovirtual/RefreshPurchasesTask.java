/*
 * Loads the purchase list off the UI thread. doInBackground reads the stored credentials and the
 * three query filters from the AUTHENTICATION_FILE_NAME preferences, calls getInvoices with type
 * "C", and leaves the reply in fragment.result. onPostExecute runs on the UI thread: it dismisses
 * the fragment's progressDialog, which must already be set, and then either passes the result to
 * saveOperations or shows an error dialog.
 */
package com.renletor.tusaldovirtual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tusaldovirtual.R;

final class RefreshPurchasesTask extends AsyncTask {

	final ListaComprasFragment fragment;
	RefreshPurchasesTask(ListaComprasFragment fragment)
	  {
	    super();
	    this.fragment = fragment;
	  }
	
	  protected final Object doInBackground(Object[] params)
	  {
	    SharedPreferences sharedPrefs;
	    // When the fragment has no activity, fragment.context supplies the preferences instead, so
	    // that field must be set before the task runs.
	    if (this.fragment.getActivity() != null)
	      sharedPrefs = this.fragment.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
	    else
	      sharedPrefs = this.fragment.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

	    // Missing keys become empty strings and 0. These are still sent, because the client leaves
	    // out only null values.
	    String usuario = sharedPrefs.getString("Auth_Usuario", "");
	    Integer Cuenta = Integer.valueOf(sharedPrefs.getInt("Auth_Cuenta", 0));
	    Integer Cliente = Integer.valueOf(sharedPrefs.getInt("Auth_Cliente", 0));
	    String clave = sharedPrefs.getString("Auth_Clave", "");
	    String estado = sharedPrefs.getString("Consulta_Ventas_Tesoreria_Estado", "");
	    String cuentaConsulta = sharedPrefs.getString("Consulta_Ventas_Tesoreria_Cuenta", "");
	    String fecha = sharedPrefs.getString("Consulta_Ventas_Tesoreria_Fecha", "");

	    // The reply reaches onPostExecute through the fragment field, not the return value. The
	    // returned 1 only marks completion.
	    this.fragment.result = SstWebServiceClient.getInvoices(usuario, clave, Cuenta, Cliente, fecha, estado, "C", cuentaConsulta);
	    return Integer.valueOf(1);
	  }

	  protected final void onPostExecute(Object result)
	  {
	    this.fragment.progressDialog.dismiss();

	    // Null stands for every kind of failure in the call: network, a non-200 status or an
	    // unparsable reply.
	    if (this.fragment.result != null)
	    {
	      this.fragment.saveOperations(this.fragment.result);
	    }
	    else
	    {
	      AlertDialog.Builder builder;
	      if (this.fragment.getActivity() != null)
	        builder = new AlertDialog.Builder(this.fragment.getActivity());
	      else
	        builder = new AlertDialog.Builder(this.fragment.context);

	      builder.setMessage("Se ha producido un error de comunicaci\ufffdn.").setTitle("Error");
	      // The error listener is given this task as its reference back.
	      builder.setNegativeButton(R.string.ok, new ErrorDismissListener(this));
	      AlertDialog dlg = builder.create();

	      dlg.show();
	    }

	    super.onPostExecute(result);
	  }
	}
