/*
 * Shows the sale screen for a document-based product, with the same layout flow as the code-sale
 * screen plus a document-type spinner and a document number. onCreateView loads the user, virtual
 * balance, products and promos from AUTHENTICATION_FILE_NAME, restores the amount, number and type
 * saved by onConfigurationChanged, and picks the promo text, message and GranDT image. The static
 * helpers take the fragment and use its fields: startSale turns the spinner text into docTypeCode
 * before starting DocumentSaleTask, and updateBalances commits through the editor onCreateView
 * creates.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class VenderDocumentoFragment extends Fragment {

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
    Spinner docTypeSpinner;
    TextView productMessageText;

    /**
     * All three handles open AUTHENTICATION_FILE_NAME, and prefsEditor is the editor
     * updateBalances commits through.
     */
    SharedPreferences authPrefs;
    SharedPreferences editorPrefs;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences confPrefs;

    String balance;
    String userName;
    Integer accountNumber;

    /**
     * Set by startSale from the spinner text just before the sale task starts.
     */
    Integer docTypeCode;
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
     * product, ignoring case. An empty list splits into one empty entry, which matches only an
     * empty product name.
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

    /**
     * Returns field 1 of the first entry whose name matches ignoring case and that has one; a
     * matching entry without it is skipped, and no match gives "".
     */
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

    /**
     * Reads Productos from preferences again, not productsRaw, and returns field 3 of the first
     * matching entry with more than three fields, else "".
     */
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
    static void loadProductId(VenderDocumentoFragment fragment)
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
    static void updateBalances(VenderDocumentoFragment fragment, ArrayList list)
    {
        // A null list changes nothing and commits nothing.
        if (list != null)
        {
            for (Map map : (ArrayList<Map>) list)
            {
                // Status entries never update a balance; a code other than "0" also shows the
                // error dialog, one dialog per such entry.
                if (map.get("codigoRta") != null)
                {
                    if (!map.get("codigoRta").toString().equals("0"))
                    {
                        AlertDialog.Builder builder;
                        // getActivity() is null while detached, so the context saved in
                        // onCreateView is used instead.
                        if (fragment.getActivity() != null)
                        {
                            builder = new AlertDialog.Builder(fragment.getActivity());
                        } else{
                            builder = new AlertDialog.Builder(fragment.context);
                        }
                        builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");
                        builder.setNegativeButton(R.string.ok, new SaleDismissListener(fragment));
                        builder.create().show();
                    }
                    continue;
                }

                // Cents to units: "5050" becomes 50.5, stored as "50.5".
                Double saldo = Double.valueOf(map.get("saldo").toString()) / 100.0;

                // Code 413 goes to Saldo_Virtual, 3297 to Saldo_Sube, and any other code to
                // Saldo_Cobro, where the last one written wins.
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

            // One commit saves every balance from this answer together.
            fragment.prefsEditor.commit();
        }
    }

    static void startSale(VenderDocumentoFragment fragment)
    {
        // Document type code: 1 for D.N.I., 2 for L.C., 3 for any other
        fragment.docTypeCode = fragment.docTypeSpinner.getSelectedItem().equals("D.N.I.") ? Integer.valueOf(1)
                : Integer.valueOf(fragment.docTypeSpinner.getSelectedItem().equals("L.C.") ? 2 : 3);
        // Starts only after docTypeCode is set, with one empty-string argument.
        new DocumentSaleTask(fragment).execute(new String[]{""});
    }

    static void startBalanceQuery(VenderDocumentoFragment fragment)
    {
        // Indeterminate, non-cancelable dialog, stored in progressDialog before
        // DocumentBalanceTask starts.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity() != null ? fragment.getActivity() : fragment.context,
                "Por favor espere", "", true, false);
        new DocumentBalanceTask(fragment).execute(new String[]{""});
    }

    static void showPrintError(VenderDocumentoFragment fragment)
    {
        AlertDialog.Builder builder;
        // Built with the activity, or with the saved context while detached.
        if (fragment.getActivity() != null)
        {
            builder = new AlertDialog.Builder(fragment.getActivity());
        } else{
            builder = new AlertDialog.Builder(fragment.context);
        }
        builder.setMessage("Se ha producido un error al imprimir").setTitle("Error");
        builder.setNegativeButton(R.string.ok, new DocumentPrintErrorListener(fragment));
        builder.create().show();
    }

    static void showSalesQuery(VenderDocumentoFragment fragment)
    {
        // Replaces containerV with a new ConsultaVentasFragment and adds no back-stack entry;
        // while detached, it uses the fragment manager of the saved context cast to Activity.
        ConsultaVentasFragment salesFragment = new ConsultaVentasFragment();
        (fragment.getFragmentManager() != null ? fragment.getFragmentManager()
                : ((Activity) fragment.context).getFragmentManager()).beginTransaction().replace(R.id.containerV, salesFragment)
                .commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Refreshing context while attached keeps the detached fallbacks pointing at the newest
        // activity.
        if (this.getActivity() != null)
        {
            this.context = this.getActivity();
            this.confPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        } else{
            this.confPrefs = this.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor prefsEditor2 = this.confPrefs.edit();
        // Saves the amount, the spinner's item text and the document number; onCreateView maps
        // that text back to a spinner position. A view reference already cleared writes null.
        prefsEditor2.putString("CnfCh_DocMonto", this.amountText != null ? this.amountText.getText().toString() : null);
        prefsEditor2.putString("CnfCh_DocTipoDoc", this.docTypeSpinner != null ? this.docTypeSpinner.getSelectedItem().toString() : null);
        prefsEditor2.putString("CnfCh_DocNumDoc", this.descriptionText != null ? this.descriptionText.getText().toString() : null);
        prefsEditor2.commit();

        // Cleared after saving and set again only when onCreateView inflates a new view.
        this.amountText = null;
        this.descriptionText = null;
        this.docTypeSpinner = null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vender_documento_fragment, container, false);

        // Keeps this fragment object and its fields across activity recreation; context is reset
        // to the new activity right after.
        setRetainInstance(true);
        this.context = this.getActivity();

        balanceText = (TextView) view.findViewById(R.id.txtSaldoActual);
        amountText = (TextView) view.findViewById(R.id.txtMonto);
        descriptionText = (TextView) view.findViewById(R.id.txtDescrip);
        productImage = (ImageView) view.findViewById(R.id.imgView);
        docTypeSpinner = (Spinner) view.findViewById(R.id.cmbTipoDoc);
        productMessageText = (TextView) view.findViewById(R.id.lblMensajeProducto);
        promoText = (TextView) view.findViewById(R.id.txtPromo);

        this.authPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        this.editorPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        this.prefsEditor = this.editorPrefs.edit();

        this.userName = authPrefs.getString("Auth_Usuario", "");
        this.accountNumber = authPrefs.getInt("Auth_Cuenta", 0);
        // Always the virtual balance here; it must parse as a number, and the German locale below
        // formats 1234.5 as "1.234,50".
        this.balance = authPrefs.getString("Saldo_Virtual", "");

        this.promoProductsRaw = authPrefs.getString("Productos_Promo", "");
        this.promoProducts = promoProductsRaw.split(";;");

        this.selectedProduct = authPrefs.getString("ProductoSeleccionado", "");
        this.productsRaw = authPrefs.getString("Productos", "");

        balanceText.setText("$ " + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(this.balance)));

        this.confPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

        // Restores the saved amount, or "" when nothing was saved; the null and length checks
        // reduce to that.
        String monto = (this.confPrefs.getString("CnfCh_DocMonto", "")!=null && this.confPrefs.getString("CnfCh_DocMonto", "").length() > 0)?this.confPrefs.getString("CnfCh_DocMonto", ""):"";
        this.amountText.setText(monto);

        String documento = (this.confPrefs.getString("CnfCh_DocNumDoc", "")!=null && this.confPrefs.getString("CnfCh_DocNumDoc", "").length() > 0)?this.confPrefs.getString("CnfCh_DocNumDoc", ""):"";
        this.descriptionText.setText(documento);

        String tipoDoc = (this.confPrefs.getString("CnfCh_DocTipoDoc", "")!=null && this.confPrefs.getString("CnfCh_DocTipoDoc", "").length() > 0)?this.confPrefs.getString("CnfCh_DocTipoDoc", ""):"";

        // The saved type is compared upper-cased: "D.N.I." gives position 0, "L.C." gives 1 and
        // any other text gives 2; with nothing saved the spinner starts at 0.
        if (tipoDoc != null && tipoDoc.length() > 0)
        {
            int tipoDocSelect = 0;
            if (tipoDoc.toUpperCase().equals("D.N.I."))
            {
                tipoDocSelect = 0;
            }
            else if (tipoDoc.toUpperCase().equals("L.C."))
            {
                tipoDocSelect = 1;
            }
            else
            {
                tipoDocSelect = 2;
            }
            this.docTypeSpinner.setSelection(tipoDocSelect);
        }
        else{
            this.docTypeSpinner.setSelection(0);
        }

        // Evaluated twice; an empty message hides the label with GONE so it takes no space.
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

        // hasPromo shows or hides the promo text; getPromoText may still return "" for a promo
        // entry with no text field.
        final boolean isPromo = this.hasPromo();
        if (isPromo)
        {
            this.promoText.setVisibility(View.VISIBLE);
            this.promoText.setText(this.getPromoText());

            // Only GranDT, compared ignoring case, gets an image in either branch; every other
            // product keeps the layout's image.
            if (this.selectedProduct.toUpperCase().equals("GranDT".toUpperCase()))
            {
                productImage.setImageResource(R.drawable.grandtpromo);
            }
        }
        else
        {
            this.promoText.setVisibility(View.GONE);
            this.promoText.setText("");

            if (this.selectedProduct.toUpperCase().equals("GranDT".toUpperCase()))
            {
                productImage.setImageResource(R.drawable.grandtnopromo);
            }
        }

        Button btnCancelBuy = (Button) view.findViewById(R.id.btnCancelar);
        Button btnConfirmBuy = (Button) view.findViewById(R.id.btnAceptar);

        btnCancelBuy.setOnClickListener(new DocumentCancelClickListener(this));
        btnConfirmBuy.setOnClickListener(new SaleSubmitClickListener(this));

        // Uses the activity, or the saved context when detached, to record the screen index.
        if (this.getActivity() != null)
        {
            this.confPrefs = this.getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        } else{
            this.confPrefs = this.context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        }

        //Obtenemos una referencia a los valores de las preferencias
        SharedPreferences.Editor prefsEditor2 = this.confPrefs.edit();

        // 3 marks this document-sale screen; VenderCodigoFragment writes 4 under the same key.
        prefsEditor2.putInt("CnfCh_IndexSelectedVen", 3);

        prefsEditor2.commit();

        return  view;
    }
}
