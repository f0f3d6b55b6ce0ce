/*
 * Password-change form. It fills three fields from stored drafts and lets each field switch
 * between masked and plain text. On Aceptar it checks that all three fields are filled and that
 * the new and confirmed values match, then hands off to SubmitPasswordListener. Drafts are kept in
 * the AUTHENTICATION_FILE_NAME preferences, the same file read for the Auth_* values; they are
 * written on configuration changes and view destruction and read back in onCreateView. The static
 * helpers take the fragment as an argument: executeChangePassword starts ChangePasswordTask, and
 * processChangePasswordResult shows the answer and, when codigoRta is "0", clears drafts and
 * fields and replaces the container with InicioFragment.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tusaldovirtual.R;

import java.util.Map;

/**
 * Password-change form. Unsent values are kept in preferences under the CnfCh_Clave* keys so they
 * survive a configuration change, and they are removed after a successful change or on Cancelar.
 */
public class CambiarClaveFragment extends Fragment{
    
	public CambiarClaveFragment() { }
    
    /**
     * Kept so the visibility toggles can look the fields up again by id after switching their
     * input type.
     */
    View rootView = null;
    
    LinearLayout toggleConfirmaLayout;
    LinearLayout toggleActualLayout;
    LinearLayout toggleNuevaLayout;
    
    TextView claveActualView;
    TextView claveNuevaView;
    TextView claveConfirmaView;
    
    ProgressDialog progressDialog = null;
    Object resultado;

    Integer clienteUsuario;
    /**
     * Points at the same preferences file as authPrefs. It is fetched again in each method that
     * uses it, and processChangePasswordResult reassigns it too.
     */
    SharedPreferences prefs;
    
    /**
     * Saves the three fields. The view references are kept: this form stays on screen when
     * SistemaFragment does not re-create it, and a change already sent still reads them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    	
    	prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A field that was never created stores null, which in SharedPreferences removes the key,
        // so a stale draft for that field is dropped.
        editor.putString("CnfCh_ClaveActual", claveActualView!=null? claveActualView.getText().toString() : null);
        editor.putString("CnfCh_ClaveNueva", claveNuevaView!=null? claveNuevaView.getText().toString() : null);
        editor.putString("CnfCh_ClaveConfirma", claveConfirmaView!=null? claveConfirmaView.getText().toString() : null);
        // commit writes synchronously, so the values are on disk before a re-created form reads
        // them.
        editor.commit();
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        
        //Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.cambiar_clave_fragment, container, false);
		// The field initializer for context runs at construction, before the fragment is attached,
		// so the fallback used by processChangePasswordResult gets its value here.
		this.context = this.getActivity();
				
		authPrefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);        
        // Credentials and account default to an empty string and 0 when the keys are absent; they
        // are read again on each view creation.
        userName = authPrefs.getString("Auth_Usuario", "");
        passwordNet = authPrefs.getString("Auth_Clave", "");
        cuentaUsuario = authPrefs.getInt("Auth_Cuenta", 0);
        
        claveActualView = (TextView) rootView.findViewById(R.id.txtClaveActual);
        claveNuevaView = (TextView) rootView.findViewById(R.id.txtClaveNueva);
        claveConfirmaView = (TextView) rootView.findViewById(R.id.txtClaveConfirma);
        
        prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        // Restores a stored draft; a missing key and an empty stored value both leave the field
        // empty.
        claveActualView.setText(prefs.getString("CnfCh_ClaveActual", "")!=null && prefs.getString("CnfCh_ClaveActual", "").length()>0? prefs.getString("CnfCh_ClaveActual", "") : "");
        claveNuevaView.setText(prefs.getString("CnfCh_ClaveNueva", "")!=null && prefs.getString("CnfCh_ClaveNueva", "").length()>0? prefs.getString("CnfCh_ClaveNueva", "") : "");
        claveConfirmaView.setText(prefs.getString("CnfCh_ClaveConfirma", "")!=null && prefs.getString("CnfCh_ClaveConfirma", "").length()>0? prefs.getString("CnfCh_ClaveConfirma", "") : "");
                
        toggleConfirmaLayout = (LinearLayout) rootView.findViewById(R.id.imgViewPassConfirma);
        toggleNuevaLayout = (LinearLayout) rootView.findViewById(R.id.imgViewPassNueva);
        toggleActualLayout = (LinearLayout) rootView.findViewById(R.id.imgViewPassActual);
        
        Button btnCancelar = (Button) rootView.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				// Clears the stored drafts and returns to the system menu.
				new ClearPasswordClickListener(CambiarClaveFragment.this).onClick(v);
			}
		});
        
        toggleConfirmaLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				
				String newValue = "";
				
                // A field whose input type has the password variation counts as masked (the
                // masked type set below also has the no-suggestions flag). Any other value takes
                // the else branch and masks the field.
                if((claveConfirmaView.getInputType() & InputType.TYPE_MASK_VARIATION)==InputType.TYPE_TEXT_VARIATION_PASSWORD){
                	// HideReturnsTransformationMethod only hides carriage returns, so the password
                	// shows as plain text, and the icon switches to visible_icon to match.
                	claveConfirmaView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                	claveConfirmaView.setTransformationMethod(new HideReturnsTransformationMethod());
                    ((ImageView)v.findViewById(R.id.imgPassConfirma)).setImageResource(R.drawable.visible_icon);
                }else{
                	claveConfirmaView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                	claveConfirmaView.setTransformationMethod(new PasswordTransformationMethod());
                	((ImageView)v.findViewById(R.id.imgPassConfirma)).setImageResource(R.drawable.invisible_icon);
                }
                
                // The text is read after the input type change and set again on the field looked
                // up under rootView, so the same characters stay in the field.
                newValue = claveConfirmaView.getText().toString();
                        
				claveConfirmaView = (TextView) rootView.findViewById(R.id.txtClaveConfirma);
				claveConfirmaView.setText(newValue);
				
			}
		});

        // Same switch as the confirmation toggle, applied to the new-password field and its
        // imgPassNueva icon.
        toggleNuevaLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				
				String newValue = "";
				
                if((claveNuevaView.getInputType() & InputType.TYPE_MASK_VARIATION)==InputType.TYPE_TEXT_VARIATION_PASSWORD){
                	claveNuevaView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                	claveNuevaView.setTransformationMethod(new HideReturnsTransformationMethod());
                    ((ImageView)v.findViewById(R.id.imgPassNueva)).setImageResource(R.drawable.visible_icon);
                }else{
                	claveNuevaView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                	claveNuevaView.setTransformationMethod(new PasswordTransformationMethod());
                	((ImageView)v.findViewById(R.id.imgPassNueva)).setImageResource(R.drawable.invisible_icon);
                }
                
                newValue = claveNuevaView.getText().toString();
                        
				claveNuevaView = (TextView) rootView.findViewById(R.id.txtClaveNueva);
				claveNuevaView.setText(newValue);
				
			}
		});

        // Same switch again, for the current-password field and its imgPassActual icon.
        toggleActualLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				
				String newValue = "";
				
                if((claveActualView.getInputType() & InputType.TYPE_MASK_VARIATION)==InputType.TYPE_TEXT_VARIATION_PASSWORD){
                	claveActualView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                	claveActualView.setTransformationMethod(new HideReturnsTransformationMethod());
                    ((ImageView)v.findViewById(R.id.imgPassActual)).setImageResource(R.drawable.visible_icon);
                }else{
                	claveActualView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                	claveActualView.setTransformationMethod(new PasswordTransformationMethod());
                	((ImageView)v.findViewById(R.id.imgPassActual)).setImageResource(R.drawable.invisible_icon);
                }
                
                newValue = claveActualView.getText().toString();
                        
				claveActualView = (TextView) rootView.findViewById(R.id.txtClaveActual);
				claveActualView.setText(newValue);
				
			}
		});
        
        // Aceptar runs the local checks below first; each failure shows a toast and returns
        // without calling SubmitPasswordListener.
        Button btnAceptar = (Button) rootView.findViewById(R.id.btnAceptar);
		btnAceptar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				
				// Values are trimmed only for this check, so a field holding just spaces, such as
				// "   ", counts as missing and stops the submit with a toast.
				if(claveActualView.getText().toString().trim().equals("")
					|| claveNuevaView.getText().toString().trim().equals("")
					|| claveConfirmaView.getText().toString().trim().equals("")
						){
					Toast.makeText(getActivity(), "Error: Faltan completar alg\u00FAn dato obligatorio (*)", Toast.LENGTH_LONG).show();
					return;
				}
				                
                // This comparison is not trimmed: "abc " and "abc" differ, so the user is told the
                // values do not match and focus moves to the confirmation field.
                if(!claveNuevaView.getText().toString().equals(claveConfirmaView.getText().toString())){
                	Toast.makeText(getActivity(),"Las claves escritas no coinciden.",Toast.LENGTH_LONG).show();
                	claveConfirmaView.requestFocus();
                	return;
                }
								
				// The remaining checks, the progress dialog and the request are in SubmitPasswordListener.
				new SubmitPasswordListener(CambiarClaveFragment.this).onClick(v);
			}
		});
        
		prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)	;		
		
		SharedPreferences.Editor editor = prefs.edit();
        // Records 11 under CnfCh_IndexSelectedSis each time the view is built, committed
        // synchronously so it is stored before this method returns.
        editor.putInt("CnfCh_IndexSelectedSis", 11); //index
        editor.commit();
		
		return rootView;
    }
	
	/**
	 * Writes a field back only when a non-empty draft is already stored. A field with no stored
	 * draft is not saved. The view references are kept for a change still on its way.
	 */
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		
        // Reads the current drafts to decide which fields to write, then commits all the writes
        // once.
        prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        
        if(claveActualView!=null){        
        	if(prefs.getString("CnfCh_ClaveActual", "")!=null && prefs.getString("CnfCh_ClaveActual", "").length()>0){
        		// For example, if onConfigurationChanged stored "abc" and the user then typed
        		// "abcd", "abcd" replaces it; if no draft was stored, the typed text is not kept.
        		editor.putString("CnfCh_ClaveActual", claveActualView.getText().toString());
        	}
        	        
	    }
               
        if(claveNuevaView!=null){        
        	if(prefs.getString("CnfCh_ClaveNueva", "")!=null && prefs.getString("CnfCh_ClaveNueva", "").length()>0){
        		editor.putString("CnfCh_ClaveNueva", claveNuevaView.getText().toString());        		
        	}            	        
	    }
       
        if(claveConfirmaView!=null){        
        	if(prefs.getString("CnfCh_ClaveConfirma", "")!=null && prefs.getString("CnfCh_ClaveConfirma", "").length()>0){
        		editor.putString("CnfCh_ClaveConfirma", claveConfirmaView.getText().toString());        		
        	}            	        
	    }
        
        editor.commit();
	}
		
	/**
	 * Read from the same file as prefs; only onCreateView assigns it.
	 */
	SharedPreferences authPrefs;
	/**
	 * Fallback context, used when getActivity() returns null: a change answered after a rotation
	 * replaced this form reaches the detached instance that sent it.
	 */
	Context context = this.getActivity();
    String userName;
    String passwordNet;
    Integer cuentaUsuario;
    
    /**
     * Starts the change-password task with a single empty-string argument.
     */
    static void executeChangePassword(CambiarClaveFragment fragment) {
    	new ChangePasswordTask(fragment).execute(new String[]{""});
    }

    // Shows the service answer and, on success, clears the stored keys and returns to the main screen
    static void processChangePasswordResult(CambiarClaveFragment fragment, Map map) {
    	// A null map shows nothing and changes nothing.
    	if (map != null) {
    		AlertDialog.Builder alertaBuilder = new AlertDialog.Builder(fragment.getActivity() != null ? fragment.getActivity() : fragment.context);
    		// The map must contain mensaje and codigoRta; if either is missing, calling toString
    		// on its null value throws a NullPointerException.
    		alertaBuilder.setMessage(map.get("mensaje").toString()).setTitle("Cambio de password");
    		alertaBuilder.setNegativeButton(R.string.ok, new ChangePasswordResultOkListener(fragment));
    		alertaBuilder.create().show();
    		// Only the code "0" counts as success; any other code shows the message and leaves
    		// drafts, fields and the current screen as they are.
    		if (map.get("codigoRta").toString().equals("0")) {
    			fragment.prefs = (fragment.getActivity() != null ? fragment.getActivity() : fragment.context).getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    			SharedPreferences.Editor editor = fragment.prefs.edit();
    			editor.remove("CnfCh_ClaveActual");
    			editor.remove("CnfCh_ClaveNueva");
    			editor.remove("CnfCh_ClaveConfirma");
    			editor.commit();
    			// Passing null to setText leaves each field empty, matching the drafts just
    			// removed.
    			fragment.claveActualView.setText(null);
    			fragment.claveNuevaView.setText(null);
    			fragment.claveConfirmaView.setText(null);
    			// The fallback casts the stored context to Activity, which holds because
    			// onCreateView takes it from getActivity(); the new InicioFragment replaces
    			// whatever is in R.id.container.
    			InicioFragment inicioFragment = new InicioFragment();
    			(fragment.getFragmentManager() != null ? fragment.getFragmentManager() : ((Activity) fragment.context).getFragmentManager())
    					.beginTransaction().replace(R.id.container, inicioFragment).commit();
    		}
    	}
    }
    
}
