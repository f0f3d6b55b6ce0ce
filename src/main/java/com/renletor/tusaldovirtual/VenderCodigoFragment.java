/*
 * Shows the sale screen for a code-based product and keeps its state in the
 * AUTHENTICATION_FILE_NAME preferences. onCreateView loads the user, balance, product list and
 * promo list, restores the amount and code saved by onConfigurationChanged, and picks the promo
 * text, product message and image for the name stored under ProductoSeleccionado. The static
 * helpers take the fragment as argument and work through its package-visible fields: loadProductId
 * fills productId, startSale and startBalanceQuery start the tasks, and updateBalances commits
 * through the editor onCreateView creates, so onCreateView must run first.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class VenderCodigoFragment  extends Fragment {

    /**
     * Replaced by the attached activity in onCreateView and onConfigurationChanged; the static
     * helpers fall back to it whenever getActivity() returns null.
     */
    Context context = this.getActivity();

    TextView balanceText;
    ImageView productImage;
    TextView amountText;
    TextView promoText;
    TextView descriptionText;
    TextView productMessageText;

    /**
     * All three preference handles open the same AUTHENTICATION_FILE_NAME file, and prefsEditor is
     * the one editor updateBalances writes through before its single commit.
     */
    SharedPreferences authPrefs;
    SharedPreferences editorPrefs;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences confPrefs;

    String balance;
    String userName;
    Integer accountNumber;

    String promoProductsRaw;
    String[] promoProducts;

    String productsRaw;

    Integer productId;
    String password;
    Integer clientId;
    String selectedProduct;

    Object pendingData;
    Object pendingResult;

    ProgressDialog progressDialog;

    /**
     * True only when the name field of a ";;"-separated Productos_Promo entry equals the selected
     * product, ignoring case. An empty Productos_Promo splits into a single empty entry, which
     * matches only an empty product name.
     */
    private boolean hasPromo()
    {
        boolean isPromo = false;

        for (int i = 0; i < promoProducts.length; i++)
        {
            if (this.selectedProduct.toUpperCase().equals(this.promoProducts[i].split("\uFFFD")[0].toUpperCase()))
            {
                isPromo = true;
                break;
            }
        }

        return isPromo;
    }

    private String getPromoText()
    {
        String promoText = "";

        for (int i = 0; i < promoProducts.length; i++)
        {
            String[] promoFields = promoProducts[i].split("\uFFFD");
            if (promoFields[0].toString().toUpperCase().equals(this.selectedProduct.toUpperCase()))
            {
                if (promoFields.length > 1)
                {
                    promoText = promoFields[1];
                    break;
                }
            }
        }

        return promoText;
    }

    private String getProductMessage()
    {
        String message = "";

        String allProducts = authPrefs.getString("Productos", "");
        String[] productsFields = allProducts.split(";;");

        for (int i = 0; i < productsFields.length; i++)
        {
            String[] productFields = productsFields[i].split("\uFFFD");
            if (productFields[0].toString().toUpperCase().equals(this.selectedProduct.toUpperCase()))
            {
                if (productFields.length > 3)
                {
                    message = productFields[3];
                    break;
                }
            }
        }

        return message;
    }

    // Takes the id (second field) of the selected product from the stored product list
    static void loadProductId(VenderCodigoFragment fragment)
    {
        String[] productsFields = fragment.productsRaw.split(";;");

        for (int i = 0; i < productsFields.length; i++)
        {
            String[] productFields = productsFields[i].split("\ufffd");
            if (productFields[0].toString().toUpperCase().equals(fragment.selectedProduct.toUpperCase()))
            {
                fragment.productId = Integer.valueOf(productFields[1]);
                return;
            }
        }
    }

    // Stores the balances received (in cents) under the key matching each product code
    static void updateBalances(VenderCodigoFragment fragment, ArrayList list)
    {
        // A null list leaves the preferences untouched and commits nothing.
        if (list != null)
        {
            for (Map map : (ArrayList<Map>) list)
            {
                // An entry carrying codigoRta is a status entry and never updates a balance; a
                // code other than "0" also shows the error dialog, one dialog per such entry.
                if (map.get("codigoRta") != null)
                {
                    if (!map.get("codigoRta").toString().equals("0"))
                    {
                        AlertDialog.Builder builder;
                        // getActivity() is null while the fragment is detached, so the context
                        // saved in onCreateView is used instead.
                        if (fragment.getActivity() != null)
                        {
                            builder = new AlertDialog.Builder(fragment.getActivity());
                        } else{
                            builder = new AlertDialog.Builder(fragment.context);
                        }
                        builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");
                        builder.setNegativeButton(R.string.ok, new CodeBalanceStatusErrorListener(fragment));
                        builder.create().show();
                    }
                    continue;
                }

                // saldo arrives in cents: "12345" becomes 123.45 and is stored as "123.45", which
                // onCreateView parses back with Double.valueOf.
                Double saldo = Double.valueOf(map.get("saldo").toString()) / 100.0;

                // Code 413 goes to Saldo_Virtual, 3297 to Saldo_Sube and every other code to
                // Saldo_Cobro, so when several other codes arrive the last one written wins.
                if (map.get("producto").toString().equals("413"))
                {
                    fragment.prefsEditor.putString("Saldo_Virtual", saldo.toString());
                } else if (map.get("producto").toString().equals("3297"))
                {
                    fragment.prefsEditor.putString("Saldo_Sube", saldo.toString());
                } else{
                    fragment.prefsEditor.putString("Saldo_Cobro", saldo.toString());
                }
            }

            // One commit after the loop saves every balance from this answer together.
            fragment.prefsEditor.commit();
        }
    }

    static void startSale(VenderCodigoFragment fragment)
    {
        // Runs CodeSaleTask with a single empty-string argument.
        new CodeSaleTask(fragment).execute(new String[]{""});
    }

    static void startBalanceQuery(VenderCodigoFragment fragment)
    {
        // The dialog is indeterminate and cannot be cancelled; it is stored in progressDialog
        // before CodeBalanceTask starts.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity() != null ? fragment.getActivity() : fragment.context,
                "Por favor espere", "", true, false);
        new CodeBalanceTask(fragment).execute(new String[]{""});
    }

    static void showPrintError(VenderCodigoFragment fragment)
    {
        // Built with the activity, or with the saved context while the fragment is detached.
        AlertDialog.Builder builder;
        if (fragment.getActivity() != null)
        {
            builder = new AlertDialog.Builder(fragment.getActivity());
        } else{
            builder = new AlertDialog.Builder(fragment.context);
        }
        builder.setMessage("Se ha producido un error al imprimir").setTitle("Error");
        builder.setNegativeButton(R.string.ok, new CodePrintErrorListener(fragment));
        builder.create().show();
    }

    static void showSalesQuery(VenderCodigoFragment fragment)
    {
        ConsultaVentasFragment salesFragment = new ConsultaVentasFragment();
        // Replaces the content of containerV without adding a back-stack entry, through the stored
        // context's activity when the fragment is detached.
        (fragment.getFragmentManager() != null ? fragment.getFragmentManager()
                : ((Activity) fragment.context).getFragmentManager()).beginTransaction().replace(R.id.containerV, salesFragment).commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Refreshing context while attached keeps the later detached fallbacks pointing at the
        // newest activity.
        if (this.getActivity() != null)
        {
            this.context = this.getActivity();
            this.confPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        } else{
            this.confPrefs = this.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor prefsEditor2 = this.confPrefs.edit();

        // The typed amount and code go to CnfCh_CodMonto and CnfCh_CodCodigo for onCreateView to
        // restore; a view reference already cleared by an earlier call writes null instead.
        String monto = this.amountText != null ? amountText.getText().toString() : null;
        prefsEditor2.putString("CnfCh_CodMonto", monto);

        String codigo = this.descriptionText != null ? descriptionText.getText().toString() : null;
        prefsEditor2.putString("CnfCh_CodCodigo", codigo );

        prefsEditor2.commit();

        // The view references are dropped after saving and are set again only when onCreateView
        // inflates a new view.
        this.amountText = null;
        this.descriptionText = null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vender_codigo_fragment, container, false);

        // Keeps this fragment object, and so its fields, across activity recreation; context is
        // reset to the new activity right after.
        setRetainInstance(true);
        this.context = this.getActivity();

        balanceText = (TextView) view.findViewById(R.id.txtSaldoActual);

        amountText = (TextView) view.findViewById(R.id.txtMonto);
        descriptionText = (TextView) view.findViewById(R.id.txtDescrip);
        productImage = (ImageView) view.findViewById(R.id.imgView);
        productMessageText = (TextView) view.findViewById(R.id.lblMensajeProducto);
        promoText = (TextView) view.findViewById(R.id.txtPromo);

        // The editor created here is the one updateBalances later commits through.
        this.authPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        this.editorPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        this.prefsEditor = this.editorPrefs.edit();

        this.userName = authPrefs.getString("Auth_Usuario", "");
        this.accountNumber = authPrefs.getInt("Auth_Cuenta", 0);

        this.promoProductsRaw = authPrefs.getString("Productos_Promo", "");
        this.promoProducts = promoProductsRaw.split(";;");

        this.productsRaw = authPrefs.getString("Productos", "");

        this.selectedProduct = authPrefs.getString("ProductoSeleccionado", "");

        // Only the exact, case-sensitive name SUBEElectro shows Saldo_Cobro; every other product
        // shows Saldo_Virtual.
        if (this.selectedProduct.equals("SUBEElectro"))
        {
            this.balance = authPrefs.getString("Saldo_Cobro", "0");
        }else{
            this.balance = authPrefs.getString("Saldo_Virtual", "");
        }

        // The stored balance must parse as a number; a cobro balance that the last balance answer
        // did not bring shows 0, while an empty virtual one makes Double.valueOf throw. The German locale groups with "." and uses "," for decimals: 1234.5 shows as "$
        // 1.234,50".
        balanceText.setText("$ " + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(this.balance)));

        this.confPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

        // Restores the amount saved by onConfigurationChanged; the null and length checks reduce
        // to the stored string, or "" when nothing was saved.
        String monto = (this.confPrefs.getString("CnfCh_CodMonto", "")!=null && this.confPrefs.getString("CnfCh_CodMonto", "").length() > 0)?this.confPrefs.getString("CnfCh_CodMonto", ""):"";
        this.amountText.setText(monto);

        String codigo = (this.confPrefs.getString("CnfCh_CodCodigo", "")!=null && this.confPrefs.getString("CnfCh_CodCodigo", "").length() > 0)?this.confPrefs.getString("CnfCh_CodCodigo", ""):"";
        this.descriptionText.setText(codigo);

        // getProductMessage is evaluated twice, once to test and once to show; an empty message
        // hides the label with GONE so it takes no space.
        if (this.getProductMessage().equals(""))
        {
            this.productMessageText.setText("");
            this.productMessageText.setVisibility(View.GONE);
        }
        else
        {
            this.productMessageText.setText(this.getProductMessage());
            this.productMessageText.setVisibility(View.VISIBLE);
        }

        // hasPromo chooses between the promo and no-promo image sets below; getPromoText can still
        // return "" for a promo entry with no text field.
        final boolean isPromo = this.hasPromo();
        if (isPromo)
        {
            this.promoText.setVisibility(View.VISIBLE);
            this.promoText.setText(this.getPromoText());

            // DIRECTV, SUBEElectro and Edenor are compared ignoring case in separate ifs, but only
            // the Edenor test has an else, so every non-Edenor name, DIRECTV and SUBEElectro
            // included, also runs the Antina chain.
            if (this.selectedProduct.toUpperCase().toUpperCase().equals("DIRECTV".toUpperCase()))
            {
                productImage.setImageResource(R.drawable.directtvpromo);
            }
            if (this.selectedProduct.toUpperCase().toUpperCase().equals("SUBEElectro".toUpperCase())){
                productImage.setImageResource(R.drawable.subepromo);
            }
            if (this.selectedProduct.toUpperCase().toUpperCase().equals("Edenor".toUpperCase())){
                productImage.setImageResource(R.drawable.edenorpromo);
            }else{
                // Antina names compare exactly, case included, and the regex needs the whole name
                // to start with "Antina": "Antina Gold" gets antinapromo, while "antina" gets
                // nothing. A name matching none of these keeps the layout's image.
                if("Antina FUTHD".equals(this.selectedProduct)) {
                    productImage.setImageResource(R.drawable.antina_futhd_n);
                }else if("Antina CPrem".equals(this.selectedProduct)){
                    productImage.setImageResource(R.drawable.antina_premium_n);
                }else if("Antina Deco".equals(this.selectedProduct)){
                    productImage.setImageResource(R.drawable.antina_deco_n);
                }else if("Antina Basic".equals(this.selectedProduct)){
                    productImage.setImageResource(R.drawable.antina_basico_n);
                }else if("AntinaHDplus".equals(this.selectedProduct)){
                    productImage.setImageResource(R.drawable.antina_hdplus_n);
                }
                else if("Antina Adult".equals(this.selectedProduct)){
                    productImage.setImageResource(R.drawable.antina_adultos_n);
                }
                else if(this.selectedProduct.matches("Antina.*")){
                    productImage.setImageResource(R.drawable.antinapromo);
                }

            }
        }
        else
        {
            // Without a promo the text is cleared and hidden; the Antina images below match the
            // promo branch, and only DIRECTV, SUBEElectro and Edenor change.
            this.promoText.setVisibility(View.GONE);
            this.promoText.setText("");

            if (this.selectedProduct.toUpperCase().toUpperCase().equals("DIRECTV".toUpperCase()))
            {
                productImage.setImageResource(R.drawable.directtvtopromo);
            }
            if (this.selectedProduct.toUpperCase().toUpperCase().equals("SUBEElectro".toUpperCase())){
                productImage.setImageResource(R.drawable.subenopromo);
            }
            if (this.selectedProduct.toUpperCase().toUpperCase().equals("Edenor".toUpperCase())){
                productImage.setImageResource(R.drawable.edenornopromo);
            }
            else{
                if("Antina FUTHD".equals(this.selectedProduct)) {
                    productImage.setImageResource(R.drawable.antina_futhd_n);
                }else if("Antina CPrem".equals(this.selectedProduct)){
                    productImage.setImageResource(R.drawable.antina_premium_n);
                }else if("Antina Deco".equals(this.selectedProduct)){
                    productImage.setImageResource(R.drawable.antina_deco_n);
                }else if("Antina Basic".equals(this.selectedProduct)){
                    productImage.setImageResource(R.drawable.antina_basico_n);
                }else if("AntinaHDplus".equals(this.selectedProduct)){
                    productImage.setImageResource(R.drawable.antina_hdplus_n);
                }
                else if("Antina Adult".equals(this.selectedProduct)){
                    productImage.setImageResource(R.drawable.antina_adultos_n);
                }
                else if(this.selectedProduct.matches("Antina.*")){
                    productImage.setImageResource(R.drawable.antinapromo);
                }

            }
        }

        Button btnCancelBuy = (Button) view.findViewById(R.id.btnCancelar);
        Button btnConfirmBuy = (Button) view.findViewById(R.id.btnAceptar);

        btnCancelBuy.setOnClickListener(new LimpiarRecargaClickListener(this));
        btnConfirmBuy.setOnClickListener(new ConfirmarRecargaClickListener(this));

        // Uses the activity, or the saved context when detached, to record the screen index.
        if (this.getActivity() != null)
        {
            this.confPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        } else{
            this.confPrefs = this.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        }

        //Obtenemos una referencia a los valores de las preferencias
        SharedPreferences.Editor prefsEditor2 = this.confPrefs.edit();

        // 4 marks this code-sale screen under CnfCh_IndexSelectedVen; VenderDocumentoFragment
        // writes 3 under the same key.
        prefsEditor2.putInt("CnfCh_IndexSelectedVen", 4);

        prefsEditor2.commit();

        return  view;
    }
}
