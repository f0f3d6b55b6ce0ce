/*
 * Builds the pin sale screen from values stored in the "AUTHENTICATION_FILE_NAME" preferences:
 * user, account, balance, selected company and product, the product's price and its promotion
 * text. Its package-private fields are the state shared with the click listeners and SaleTask,
 * which read the credentials and ids and write progressDialog and saleResult. onCreateView must
 * finish before those collaborators run, because it fills the views and reads the stored data.
 * getPromoText and isPromoProduct both compare against the text already placed in productText.
 */
package com.renletor.tusaldovirtual;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.Locale;

public final class VenderPinFragment extends Fragment {
 /**
  * Reassigned in onCreateView and onConfigurationChanged; listeners use it when getActivity()
  * returns null.
  */
 Context context = getActivity();
 Integer defaultIndex = 1;
 /* Vars Preferences */
 SharedPreferences authPrefs;
 SharedPreferences pinPrefs; 
 SharedPreferences loginPrefs; 
 SharedPreferences.Editor prefsEditor;
 /* Consts y Vars globales */
 String saldoVirtual, promoList, companyName, selectedProduct, pinPrice=""; 
 String[] promoProducts;
 ImageView logoView, promoImage;
 TextView balanceText, productText, amountText, productMessageText, promoText;
 Button cancelButton, acceptButton; 
 // Obtener el progress dialog
 ProgressDialog progressDialog;
 // Objetos para recibir respuesta desde el web service
 Object balanceResult, saleResult;
 // Propiedades
 String userName, password; 
 Integer clientId, accountId, productId;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Obtención de la vista del fragmento
	View rootView = inflater.inflate(R.layout.vender_pin_fragment, container, false);
    // The retained instance survives activity recreation, so fields such as saleResult and
    // progressDialog outlive a rotation.
    setRetainInstance(true);
    context = getActivity();
    
    // Getting from View
    balanceText = (TextView) rootView.findViewById(R.id.txtSaldoActual);
    productText = (TextView) rootView.findViewById(R.id.txtProducto);
    amountText = (TextView) rootView.findViewById(R.id.txtMonto); 
    logoView=(ImageView) rootView.findViewById(R.id.imgView);
    cancelButton = (Button) rootView.findViewById(R.id.btnCancelar);
    acceptButton = (Button) rootView.findViewById(R.id.btnAceptar);
    promoImage = (ImageView) rootView.findViewById(R.id.imgPromo); 
    productMessageText = (TextView) rootView.findViewById(R.id.lblMensajeProducto);
    promoText = (TextView) rootView.findViewById(R.id.txtPromo);
    
	// Cargar preferencias
    authPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    // All three preference handles open the same file.
    pinPrefs =  this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    loginPrefs =  this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    prefsEditor = loginPrefs.edit();
    userName = authPrefs.getString("Auth_Usuario", "");
    accountId = authPrefs.getInt("Auth_Cuenta", 0);
    saldoVirtual = authPrefs.getString("Saldo_Virtual", "");
    promoList = authPrefs.getString("Productos_Promo", "");
    // ";;"-separated promotion entries, whose first field is the product name. An empty preference
    // splits into a single empty entry.
    promoProducts=promoList.split(";;");
    companyName = authPrefs.getString("EmpresaSeleccionado", "");
    selectedProduct = authPrefs.getString("ProductoSeleccionado", "");
    
    // Each ";;" entry of Productos_Pines is split on the same field separator used for promotions.
    // Field 0 is the name, compared ignoring case, and field 2 is the price in cents. Entries with
    // fewer than three fields are skipped, and the first match wins.
    String[] products=authPrefs.getString("Productos_Pines","").split(";;");
    for(int i = 0; i < products.length; i++){
		String[] fields = products[i].split("\ufffd");
		if(fields != null && fields.length > 2){
			if(fields[0].toString().toUpperCase().equals(selectedProduct.toUpperCase())){			
				// For example, a matching entry with price field "1550" sets pinPrice to "1550".
				pinPrice = fields[2];
				break;
			}
		}
	}	
	   
    productText.setText(selectedProduct);
    // The product is fixed by the earlier selection, so the field cannot be edited.
    productText.setEnabled(false); 
    // The price is stored in cents and integer division drops the remainder, so "1550" shows as
    // 15. If no record matched, pinPrice stays "" and the amount is left blank, which
    // PinAcceptClickListener rejects.
    if(pinPrice.equals("")==false && Integer.valueOf(pinPrice)>0){
    	Integer finalPrice=Integer.valueOf(pinPrice)/100;
    	amountText.setText(finalPrice.toString());
    } else{
    	// A price of zero or below also leaves the amount blank.
    	amountText.setText("");
    }
    
    promoImage.setOnClickListener(new PromoClickListener(this));
    cancelButton.setOnClickListener(new PinCancelClickListener(this));
    acceptButton.setOnClickListener(new PinAcceptClickListener(this));
    
    // Mostrar saldo
    balanceText.setText("$ " + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(saldoVirtual)));
        
    // Activar imagen si es necesario 
    if(companyName.toUpperCase().equals("GranDT".toUpperCase())){	
    	// Matched ignoring case; for any other company the logo set by the layout stays.
    	logoView.setImageResource(R.drawable.grandt);
	}
    
    // Mostrar mensajes 
    if(getPromoText().equals("")) {
    	productMessageText.setText("");
    	productMessageText.setVisibility(View.GONE);
    }else{
    	// The text comes from field 3 of the matching Productos entry.
    	productMessageText.setText(getPromoText());
    	productMessageText.setVisibility(View.VISIBLE);
    }
    
    // Ocultar o mostrar promocion   
    if(isPromoProduct()){    		    			    		
    	// The promo image opens PromoClickListener's dialog with the same getPromoText value.
    	promoImage.setVisibility(View.VISIBLE);
    	promoText.setVisibility(View.VISIBLE);
    	promoText.setText(getPromoText());    	    	
   } else {    			  		
	   		promoImage.setVisibility(View.GONE);
	    	promoText.setVisibility(View.GONE);
	    	promoText.setText("");  
   }
   
   // Recuperar valores
   if(this.getActivity() != null){
      pinPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);         
   }else{
     // The fallback uses the context saved before, for when the fragment is detached.
     pinPrefs = context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
   }
    
   // Guardar el indice seleccionado en las Preferences   
   SharedPreferences.Editor prefsEditorConf = pinPrefs.edit();      
   // Stores 7 under CnfCh_IndexSelectedVen each time the view is created; commit writes it
   // synchronously.
   prefsEditorConf.putInt("CnfCh_IndexSelectedVen", 7);      
   // Save changes
      prefsEditorConf.commit();	  
   
    return rootView;
  }
  
  
  /**
   * Reads the Productos preference, not Productos_Pines, and returns field 3 of the first entry
   * whose name field equals productText ignoring case. A matching entry with three or fewer fields
   * is passed over and the scan goes on. The result is "" when nothing matches, so productText
   * must already be set.
   */
  final String getPromoText(){
  	String[] products=authPrefs.getString("Productos", "").split(";;");
    for(int i=0;i<products.length;i++){
    	String[] fields = products[i].split("\ufffd");
    	if(productText.getText()!=null && fields[0].toString().toUpperCase().equals(productText.getText().toString().toUpperCase())){
    		if(fields.length>3){
    			return fields[3];
    		}
    	}
    }
    return "";  	
  }
  
  /**
   * True when productText equals the name field of any entry of promoProducts, ignoring case.
   */
  private boolean isPromoProduct(){
		int cont=0;		
		while(cont<promoProducts.length){						
			// With an empty Productos_Promo, the single empty entry matches only an empty product
			// name.
			if(productText.getText()!=null && productText.getText().toString().toUpperCase().equals(promoProducts[cont].split("\ufffd")[0].toUpperCase())){				
				return true;
		    } 
			cont+=1;
		}		
		return false;
  }
  
@Override
public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps context pointing at the current activity after a configuration change, since the
        // instance is retained.
        if(this.getActivity() != null){
         	context = this.getActivity();
        }
}  
}
