/*
 * Shows the recharge form for the product stored as ProductoSeleccionado and keeps it in step with
 * a shared preferences file that also backs the menu. onCreateView reads the user, account,
 * balance, promo list and product list, and shows the balance. It then chooses promo or plain
 * artwork and text for the product, refills the amount, area and number fields saved by
 * onConfigurationChanged, wires the buttons and records index 2 so VenderFragment can rebuild this
 * screen after rotation. The static helpers take the fragment as an argument and act on its
 * fields; when getActivity() is null they fall back to the context field.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

public class VenderRecargaFragment extends Fragment {
	String usuario;
	Integer cuenta;
	String saldoVirtual;
	TextView saldoActual;
	TextView montoField;
	TextView codigoAreaField;
	TextView numeroField;
	ImageView mImageView;
	TextView mensajeProducto, txtpromo;
	SharedPreferences authPrefs;

	ProgressDialog progressDialog;
	Object pendingResult;
	Object pendingData;
	/**
	 * Promo entries split on ";"; in each one, the text before the separator character is a
	 * product name and the part after it is promo text.
	 */
	String[] arrPromoProds;
	String promoProducts;
	/**
	 * The products list as read in onCreateView: entries split on ";;", and fields split on the
	 * separator character, with the name in field 0, a numeric id in field 1 and a message in
	 * field 3.
	 */
	String products;
	String productoSeleccionado;
	String password;
	Integer clientId;
	/**
	 * Set by loadProductId from the entry whose name matches productoSeleccionado.
	 */
	Integer productId;
	SharedPreferences prefs, cnfPrefs;
	/**
	 * A single editor created in onCreateView; updateSaldos writes balances through it and commits
	 * them.
	 */
	Editor prefsEditor;
	/**
	 * Fallback for the static helpers when getActivity() is null. It is set in onCreateView and
	 * refreshed in onConfigurationChanged.
	 */
	Context context = this.getActivity();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.vender_recarga_fragment,
				container, false);
		
		// The retained instance keeps these fields across activity recreation, and context is
		// refreshed to the new activity each time the view is built.
		this.setRetainInstance(true);
		context = this.getActivity();

		saldoActual = (TextView) view.findViewById(R.id.txtSaldoActual);
		montoField = (TextView) view.findViewById(R.id.txtMonto);
		codigoAreaField = (TextView) view.findViewById(R.id.txtCodigoArea);
		numeroField = (TextView) view.findViewById(R.id.txtNumero);
		// Obtengo el Imageview de mi layout que voy a usar
		mImageView = (ImageView) view.findViewById(R.id.imgView);
		mensajeProducto = (TextView) view.findViewById(R.id.lblMensajeProducto);
		txtpromo = (TextView) view.findViewById(R.id.txtPromo);

		authPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

		// authPrefs, prefs and cnfPrefs all open the same file.
		prefs = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		usuario = authPrefs.getString("Auth_Usuario", "");
		cuenta = authPrefs.getInt("Auth_Cuenta", 0);
		saldoVirtual = authPrefs.getString("Saldo_Virtual", "");

		promoProducts = authPrefs.getString("Productos_Promo", "");
		// An empty Productos_Promo gives one empty entry, which counts as a promo only when
		// productoSeleccionado is also empty.
		arrPromoProds = promoProducts.split(";");

		products = authPrefs.getString("Productos", "");

		productoSeleccionado = authPrefs.getString("ProductoSeleccionado", "");

		// Saldo_Virtual must hold a parseable number; the empty default makes Double.valueOf throw
		// NumberFormatException.
		double saldoVirtualDouble = Double.valueOf(saldoVirtual);
		// Locale.GERMAN groups with dots and uses a decimal comma, so 1234.5 is shown as "$
		// 1.234,50".
		saldoActual.setText(("$ " + String.format(Locale.GERMAN,
				"%1$,.2f", saldoVirtualDouble)));

		// Each recognised name, compared case-insensitively, sets its own drawable; for any other
		// name setImageResource is never called and the layout's image stays.
		if (isPromoProduct()) {
			int imageSource = R.drawable.subepromo;

			txtpromo.setVisibility(View.VISIBLE);

			txtpromo.setText(this.getPromoText());

			if (productoSeleccionado.toUpperCase()
					.equals("Movistar".toUpperCase())) {
				imageSource = R.drawable.movistarpromo;
				mImageView.setImageResource(imageSource);

			} else if (productoSeleccionado.toUpperCase().equals(
					"Claro".toUpperCase())) {
				imageSource = R.drawable.claropromo;
				mImageView.setImageResource(imageSource);
			} else if (productoSeleccionado.toUpperCase().equals(
					"Nextel".toUpperCase())) {
				imageSource = R.drawable.nextelpromo;
				mImageView.setImageResource(imageSource);
			} else if (productoSeleccionado.toUpperCase().equals(
					"Personal".toUpperCase())) {
				imageSource = R.drawable.personalpromo;
				mImageView.setImageResource(imageSource);
			} else if (productoSeleccionado.toUpperCase().equals(
					"Nuestro".toUpperCase())) {
				imageSource = R.drawable.nuestropromo;
				mImageView.setImageResource(imageSource);
			} else if (productoSeleccionado.toUpperCase().equals(
					"TUENTI".toUpperCase())) {
				imageSource = R.drawable.tuentipromo;
				mImageView.setImageResource(imageSource);
			} else if (productoSeleccionado.toUpperCase().equals(
					"SUBEElectro".toUpperCase())) {
				imageSource = R.drawable.subepromo;
				mImageView.setImageResource(imageSource);
			}

		} else {
			int imageSource = R.drawable.subepromo;

			txtpromo.setVisibility(View.GONE);

			txtpromo.setText("");

			if (productoSeleccionado.toUpperCase()
					.equals("Movistar".toUpperCase())) {
				imageSource = R.drawable.movistarnopromo;
				mImageView.setImageResource(imageSource);

			} else if (productoSeleccionado.toUpperCase().equals(
					"Claro".toUpperCase())) {
				imageSource = R.drawable.claronopromo;
				mImageView.setImageResource(imageSource);
			} else if (productoSeleccionado.toUpperCase().equals(
					"Nextel".toUpperCase())) {
				imageSource = R.drawable.nextelnopromo;
				mImageView.setImageResource(imageSource);
			} else if (productoSeleccionado.toUpperCase().equals(
					"Personal".toUpperCase())) {
				imageSource = R.drawable.personalnopromo;
				mImageView.setImageResource(imageSource);
			} else if (productoSeleccionado.toUpperCase().equals(
					"Nuestro".toUpperCase())) {
				imageSource = R.drawable.nuestronopromo2;
				mImageView.setImageResource(imageSource);
			} else if (productoSeleccionado.toUpperCase().equals(
					"TUENTI".toUpperCase())) {
				imageSource = R.drawable.tuentinopromo;
				mImageView.setImageResource(imageSource);
			} else if (productoSeleccionado.toUpperCase().equals(
					"SUBEElectro".toUpperCase())) {
				imageSource = R.drawable.subepromo;
				mImageView.setImageResource(imageSource);
			}
		}

		// The message is field 3 of the matching Productos entry; an empty result hides the label
		// so it takes no space.
		String mensaje = this.getProductMessage();
		if (mensaje.equals("")) {
			mensajeProducto.setText("");
			mensajeProducto.setVisibility(View.GONE);
		} else {
			mensajeProducto.setText(this.getProductMessage());
			mensajeProducto.setVisibility(View.VISIBLE);
		}

		// Moves focus from the area code field to the number field when the keyboard advances.
		codigoAreaField.setNextFocusDownId(numeroField.getId());

		this.cnfPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

		// Values saved by onConfigurationChanged refill the form; an absent or empty key leaves
		// the field blank.
		if (cnfPrefs.getString("CnfCh_RecMonto", "") != null
				&& cnfPrefs.getString("CnfCh_RecMonto", "").length() > 0) {
			montoField.setText(cnfPrefs.getString("CnfCh_RecMonto", ""));
		} else {
			montoField.setText("");
		}

		if (cnfPrefs.getString("CnfCh_RecArea", "") != null
				&& cnfPrefs.getString("CnfCh_RecArea", "").length() > 0) {
			codigoAreaField.setText(cnfPrefs.getString("CnfCh_RecArea", ""));
		} else {
			codigoAreaField.setText("");
		}

		if (cnfPrefs.getString("CnfCh_RecNumero", "") != null
				&& cnfPrefs.getString("CnfCh_RecNumero", "").length() > 0) {
			numeroField.setText(cnfPrefs.getString("CnfCh_RecNumero", ""));
		} else {
			numeroField.setText("");
		}

		Button btnCancelar = (Button) view.findViewById(R.id.btnCancelar);
		Button btnAceptar = (Button) view.findViewById(R.id.btnAceptar);

		// Cancel goes to ClearRechargeClickListener and Accept to RechargeFormClickListener, and
		// each one holds this fragment.
		ClearRechargeClickListener clearRechargeClickListener = new ClearRechargeClickListener(
				this);

		btnCancelar.setOnClickListener(clearRechargeClickListener);

		RechargeFormClickListener rechargeClickListener = new RechargeFormClickListener(
				this);

		btnAceptar.setOnClickListener(rechargeClickListener);

		this.cnfPrefs = ((this.getActivity() != null) ? getActivity()
				.getSharedPreferences("AUTHENTICATION_FILE_NAME",
						Context.MODE_PRIVATE) : context
				.getSharedPreferences("AUTHENTICATION_FILE_NAME",
						Context.MODE_PRIVATE));
		Editor cnfEditor = cnfPrefs.edit();
		// 2 is the value that VenderFragment.onConfigurationChanged maps back to this fragment.
		cnfEditor.putInt("CnfCh_IndexSelectedVen", 2);
		cnfEditor.commit();

		return view;
	}

	/**
	 * Returns the promo text of the first entry whose name matches the selected product, ignoring
	 * case; a matching entry with no text is skipped, and "" means no match.
	 */
	private String getPromoText() {

		String auxPromo = null;

		String[] res;

		for (int i = 0; i < arrPromoProds.length; i++) {
			auxPromo = arrPromoProds[i];
			res = auxPromo.split("\uFFFD");
			if (res[0].toString().toUpperCase()
					.equals(productoSeleccionado.toUpperCase()) && res.length > 1) {
				return res[1];
			}
		}

		return "";

	}

	/**
	 * Reads Productos afresh rather than using the products field, and returns field 3 of the
	 * first matching entry that has at least four fields, else "".
	 */
	private String getProductMessage() {

		String[] auxProducts = authPrefs.getString("Productos", "").split(";;");
		String[] info = null;
		String currentProduct = null;

		for (int i = 0; i < auxProducts.length; i++) {
			currentProduct = auxProducts[i];
			info = currentProduct.split("\uFFFD");
			if (info[0].toString().toUpperCase()
					.equals(productoSeleccionado.toUpperCase()) && info.length > 3) {
				return info[3];
			}
		}

		return "";

	}

	/**
	 * Verifica si el producto seleccionado es un producto promocionado
	 * 
	 * @return Devuelve si es un producto promocionado o no
	 */
	private boolean isPromoProduct() {

		String auxPromo = null;
		// Only the name is compared, so an entry without promo text still counts as a promo;
		// getPromoText then returns "".
		for (int i = 0; i < this.arrPromoProds.length; i++) {
			auxPromo = this.arrPromoProds[i];
			if (auxPromo.split("\uFFFD")[0].toString().toUpperCase()
					.equals(productoSeleccionado.toUpperCase())) {
				return true;
			}
		}
		return false;

	}

	// Toma el valor del producto seleccionado desde la lista de productos
	static void loadProductId(VenderRecargaFragment fragment) {
		// The second field must parse as an Integer. With no match, productId keeps its
		// previous value.
		String[] auxProducts = fragment.products.split(";;");
		// The first matching name wins; the lookup uses the products string read in onCreateView,
		// not a fresh preference read.
		for (int i = 0; i < auxProducts.length; i++) {
			String[] info = auxProducts[i].split("\uFFFD");
			if (info[0].toString().toUpperCase()
					.equals(fragment.productoSeleccionado.toUpperCase())) {
				fragment.productId = Integer.valueOf(info[1]);
				return;
			}
		}
	}

	// Guarda los saldos recibidos, segun el producto de cada uno
	static void updateSaldos(VenderRecargaFragment fragment, ArrayList saldos) {
		// A null list writes and commits nothing.
		if (saldos != null) {
			for (Map saldo : (ArrayList<Map>) saldos) {
				// Any map carrying codigoRta is skipped, and a value other than "0" also shows an
				// error dialog, one per failing map; only maps without codigoRta update balances.
				if (saldo.get("codigoRta") != null) {
					if (!saldo.get("codigoRta").toString().equals("0")) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								fragment.getActivity() != null ? fragment
										.getActivity() : fragment.context);
						alertDialogBuilder.setMessage(
								"Se ha producido un error al consultar el saldo.")
								.setTitle("Error");
						alertDialogBuilder.setNegativeButton(R.string.ok,
								new RechargeNoOpListener(fragment));
						alertDialogBuilder.create().show();
					}
					continue;
				}

				// saldo and producto must be present. The amount is divided by 100, so saldo
				// "12345" is stored as "123.45".
				Double saldoValue = Double.valueOf(saldo.get("saldo").toString()) / 100.0;
				// 413 goes to Saldo_Virtual, 3297 to Saldo_Sube, and every other code to
				// Saldo_Cobro, so several other codes overwrite each other and the last one in the
				// list stays.
				if (saldo.get("producto").toString().equals("413")) {
					fragment.prefsEditor.putString("Saldo_Virtual",
							saldoValue.toString());
				} else if (saldo.get("producto").toString().equals("3297")) {
					fragment.prefsEditor.putString("Saldo_Sube",
							saldoValue.toString());
				} else {
					fragment.prefsEditor.putString("Saldo_Cobro",
							saldoValue.toString());
				}
			}
			// One commit after the loop writes all the balances together.
			fragment.prefsEditor.commit();
		}
	}

	static void startRecarga(VenderRecargaFragment fragment) {
		// Unlike startConsultaSaldo, no progress dialog is shown before the task starts.
		new RechargeTask(fragment).execute("");
	}

	static void startConsultaSaldo(VenderRecargaFragment fragment) {
		// The indeterminate, non-cancelable dialog is stored on the fragment before
		// RechargeBalanceTask starts.
		fragment.progressDialog = ProgressDialog.show(
				fragment.getActivity() != null ? fragment.getActivity()
						: fragment.context, "Por favor espere", "", true, false);
		new RechargeBalanceTask(fragment).execute("");
	}

	static void showPrintError(VenderRecargaFragment fragment) {
		// Shows a fixed print error message; its button is handled by RechargePrintErrorListener.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				fragment.getActivity() != null ? fragment.getActivity()
						: fragment.context);
		alertDialogBuilder.setMessage("Se ha producido un error al imprimir")
				.setTitle("Error");
		alertDialogBuilder.setNegativeButton(R.string.ok,
				new RechargePrintErrorListener(fragment));
		alertDialogBuilder.create().show();
	}

	static void openConsultaVentas(VenderRecargaFragment fragment) {
		// Without a fragment manager, the context field is cast to Activity, so context must be an
		// Activity here; ConsultaVentasFragment then replaces R.id.containerV.
		ConsultaVentasFragment consultaVentasFragment = new ConsultaVentasFragment();
		(fragment.getFragmentManager() != null ? fragment.getFragmentManager()
				: ((Activity) fragment.context).getFragmentManager())
				.beginTransaction()
				.replace(R.id.containerV, consultaVentasFragment).commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// context is only updated while the fragment is attached, so the fallback keeps the last
		// known activity.
		if (this.getActivity() != null) {
			context = this.getActivity();
		}

		this.cnfPrefs = ((this.getActivity() != null) ? getActivity()
				.getSharedPreferences("AUTHENTICATION_FILE_NAME",
						Context.MODE_PRIVATE) : context
				.getSharedPreferences("AUTHENTICATION_FILE_NAME",
						Context.MODE_PRIVATE));
		Editor cnfEditor = cnfPrefs.edit();
		// The current field text is saved so that onCreateView can refill the form in the next
		// layout. The fields are null if this runs again before a new view exists; a null value
		// removes the key.
		cnfEditor.putString("CnfCh_RecMonto", montoField != null ? montoField.getText().toString() : null);
		cnfEditor
				.putString("CnfCh_RecArea", codigoAreaField != null ? codigoAreaField.getText().toString() : null);
		cnfEditor.putString("CnfCh_RecNumero", numeroField != null ? numeroField.getText().toString() : null);
		cnfEditor.commit();

		// Any code reading these fields before onCreateView runs again sees null.
		this.montoField = null;
		this.codigoAreaField = null;
		this.numeroField = null;
	}

}
