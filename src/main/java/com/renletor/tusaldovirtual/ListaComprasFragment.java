/*
 * Lists the purchases cached under Consulta_Facturas in AUTHENTICATION_FILE_NAME, with a footer
 * total, and runs actions on a selected purchase. The cache is one string of records, each ended
 * by ";;" and made of 15 fields split by a separator character. saveOperations writes it from a
 * service result and calls bindAdapter, whose loadOperations parses it back into row maps.
 * executeOperation, hasPermission and editOperation look a record up by its operation number in
 * the same string, and OperationRequestTask leaves its answer in result for showResult. Each
 * access to preferences or a dialog falls back to the context field when getActivity() is null.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tusaldovirtual.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public final class ListaComprasFragment extends Fragment {
	View rootView;
	Button backButton;
	ListView listView;
	TextView totalText;
	InvoiceListAdapter adapter;
	/**
	 * Fallback used whenever getActivity() returns null; onConfigurationChanged points it at the
	 * current activity.
	 */
	Context context = getActivity();
	SharedPreferences authPrefs;
	SharedPreferences prefs;
	/**
	 * Read by ListaComprasDetailCloseListener through owner.detailDialog, so it must be set before
	 * that close button is clicked.
	 */
	Dialog detailDialog;
	/**
	 * Shown by executeOperation only when a transaction id is known.
	 */
	ProgressDialog progressDialog;
	/**
	 * Response of the last OperationRequestTask, written on its background thread and read in
	 * onPostExecute.
	 */
	Object result;
	/**
	 * Transaction id (field 9) of the last record executeOperation matched; nothing in this class
	 * clears it.
	 */
	String operationCode = null;
	/**
	 * Must be non-null when editOperation runs, because it is upper-cased into SaldoSeleccionado.
	 */
	String selectedProduct;
	Integer action = 0;
	View headerView;
	View footerView;
	/**
	 * Rebuilt by loadOperations on every bindAdapter call; each entry maps labels such as "Fecha"
	 * and "Monto" to field text.
	 */
	private ArrayList operations;

	// Resolucion de datos descriptivos
	String resolveCuentaName(String index) {
		// The logged-in account maps to the user name. With no stored Auth_Cuenta the number
		// compared is "0", so index "0" returns Auth_Usuario.
		if (index.equals(String.valueOf(authPrefs.getInt("Auth_Cuenta", 0)))) {
			return authPrefs.getString("Auth_Usuario", "");
		} else {
			String[] cuentasArray;

			String cuentas = authPrefs.getString("Cuentas_Usuario", "");
			if (cuentas != null && cuentas.length() > 0) {
				// Entries look like "12-A;;15-B", so index "15" gives "B". Only the text between
				// the first and second dash is returned.
				cuentasArray = cuentas.split(";;");
				for (int i = 0; i < cuentasArray.length; i++) {
					if (cuentasArray != null) {
						String[] nvalues;
						nvalues = (cuentasArray[i]).split("-");
						if (nvalues[0].toString().equals(index)) {
							return nvalues[1];
						}
					}
				}

			}

		}
		// Numbers that match no entry, and an empty Cuentas_Usuario, return the index unchanged,
		// so "99" gives "99".
		return index;

	}

	// Fin resolucion cuenta contraparte

	// Codigo para obtener nombre descriptivo de la contraparte
	String resolveContraparteName(String index) {
		// Same lookup as resolveCuentaName: the own account gives Auth_Usuario, a listed number
		// gives its name, and any other value comes back as it is.
		if (index.equals(String.valueOf(authPrefs.getInt("Auth_Cuenta", 0)))) {
			return authPrefs.getString("Auth_Usuario", "");
		} else {
			String[] cuentasArray;
			String cuentas = authPrefs.getString("Cuentas_Usuario", "");
			if (cuentas != null && cuentas.length() > 0) {
				cuentasArray = cuentas.split(";;");
				for (int i = 0; i < cuentasArray.length; i++) {
					if (cuentasArray != null) {
						String[] nvalues;
						nvalues = (cuentasArray[i]).split("-");
						if (nvalues[0].toString().equals(index)) {
							return nvalues[1];
						}
					}
				}
			}
		}
		return index;
	}

	// Fin resolucion contraparte

	// Obtener estado de operacion a partir de su codigo
	static String estadoDescripcion(String codigo) {
		// Codes are matched exactly, so "c" or "" keep "-". A null code throws
		// NullPointerException on equals.
		String descripcion = "-";
		if (codigo.equals("C"))
			descripcion = "Confirmada";
		else if (codigo.equals("P"))
			descripcion = "Pendiente";
		else if (codigo.equals("A"))
			descripcion = "Anulada";
		return descripcion;
	}

	// Fin estado descripcion

	// Setear adaptador a la lista
	final void bindAdapter() {
		// Reloads from preferences on every call, so calling this after a save shows the new data.
		loadOperations();
		// listView and totalText must already exist, so this only works after onCreateView has
		// found them.
		adapter = new InvoiceListAdapter(getActivity(), operations);
		listView.setOnItemClickListener(new OperationItemClickListener(this));
		listView.setAdapter(adapter);

	}

	// Fin setear adaptador de lista
	void executeOperation(Integer action, String numope) {
		// Re-read on every call instead of relying on an earlier value of authPrefs.
		authPrefs = getActivity() != null ? getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		String[] operaciones = (authPrefs.getString("Consulta_Facturas", ""))
				.split(";;");
		this.action = action;
		for (int i = 0; i < operaciones.length; i++) {
			// In the layout saveOperations writes, field 0 is numeroOperacion and field 9 is
			// transaccionId, so operationCode gets the transaction id of record numope.
			String[] ope = operaciones[i].split("\ufffd");
			// If several records share the number, the last one wins. If none matches, a code from
			// an earlier call stays in operationCode.
			if (ope.length > 1 && ope[0].toString().equals(numope)) {
				this.operationCode = ope[9].toString();
			}
		}
		// No request starts while no record has ever matched, and the progress dialog is shown
		// only when one starts.
		if (this.operationCode != null) {
			// Not cancelable. It is dismissed in OperationRequestTask.onPostExecute.
			progressDialog = ProgressDialog.show(getActivity() != null ? getActivity()
					: context, "Por favor espere", "", true, false);
			OperationRequestTask orequest = new OperationRequestTask(this);
			orequest.execute("");
		}
	}

	/**
	 * Only the positive button reaches ConfirmActionDialogListener. That listener dismisses
	 * detailDialog first, so call this only while that dialog exists.
	 */
	void confirmAction(Integer action, String operation, String actionText) {

		AlertDialog.Builder builder = null;
		if (getActivity() != null) {
			builder = new AlertDialog.Builder(getActivity());
		} else {
			builder = new AlertDialog.Builder(context);
		}
		// actionText is a verb placed in the question; "anular", for example, makes it end with
		// "quiere anular la compra seleccionada?".
		builder.setMessage("Est" + "\ufffd" + " seguro que quiere "
				+ actionText.concat(" la compra seleccionada?")).setTitle(
				"Confirme");
		builder.setNegativeButton(R.string.no, new ListaComprasActionNoListener(this));
		// action and operation are handed to the listener, so nothing is sent until the positive
		// button is chosen.
		builder.setPositiveButton(R.string.si, new ConfirmActionDialogListener(
				this, action, operation));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Action 0 reads field 10 (puedeModificar), 1 field 11 (puedeBorrar), 2 field 12 (puedeAnular)
	 * and 3 field 13 (puedeConfirmar). Other numbers and unknown records give false.
	 */
	boolean hasPermission(String opnumber, int action) {
		authPrefs = getActivity() != null ? getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		String[] operaciones = (authPrefs.getString("Consulta_Facturas", ""))
				.split(";;");
		// The first record with the number decides and returns. An action outside 0 to 3 breaks
		// out, and the loop goes on until it returns false.
		for (int i = 0; i < operaciones.length; i++) {
			String[] ope = operaciones[i].split("\ufffd");
			if (ope.length > 1 && ope[0].toString().equals(opnumber)) {
				switch (action) {
				case 0:
					// The text must be exactly "true", so "True" or "1" count as no permission.
					return (ope[10] != null && ope[10].equals("true"));
				case 1:
					return (ope[11] != null && ope[11].equals("true"));
				case 2:
					return (ope[12] != null && ope[12].equals("true"));
				case 3:
					return (ope[13] != null && ope[13].equals("true"));
				default:
					break;
				}
			}
		}
		return false;
	}

	// Cargar operaciones guardadas en el Storage
	private void loadOperations() {
		authPrefs = getActivity() != null ? getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		String[] operaciones = (authPrefs.getString("Consulta_Facturas", ""))
				.split(";;");
		// Replaced rather than cleared, so an adapter built on the previous list keeps its own
		// data.
		operations = new ArrayList();
		BigDecimal total = new BigDecimal(0);
		// An empty cache splits into one empty piece, which the length check skips, so the list
		// stays empty and the total is 0,00.
		for (int i = 0; i < operaciones.length; i++) {
			String[] ope = operaciones[i].split("\ufffd");
			// Every record with more than one field is expected to carry the 15 fields
			// saveOperations writes, since indexes up to 14 are read.
			if (ope.length > 1) {
				Map op = new HashMap();
				op.put("Fecha", ope[1]);
				op.put("Nro.Ope.", ope[0]);
				// Field 7 is tipoOperacion, 14 descripcionProducto, 6 the second copy of monto, 3
				// contraparte, 2 parte and 5 descripcionEstado.
				op.put("Tipo Ope.", ope[7]);
				op.put("Producto", ope[14]);
				op.put("Monto", ope[6]);
				op.put("Contraparte", ope[3]);
				op.put("Cuenta", ope[2]);
				op.put("Estado", ope[5]);
				// Sums field 6, which saveOperations fills with monto. BigDecimal avoids rounding
				// while adding.
				total = total.add(new BigDecimal(ope[6].toString()));
				operations.add(op);
			}
		}
		// The German locale groups with dots and uses a decimal comma, so 1234.5 shows as
		// "1.234,50".
		totalText.setText(String.format(Locale.GERMAN, "%1$,.2f",
				Double.valueOf(total.toString())));
	}

// Mostrar resuldado de las transacciones
	void showResult(Object result) {

		// result must be a Map when not null. The cast itself passes on null, which takes the
		// second branch.
		Map response = (Map) result;
		AlertDialog.Builder builder = null;
		if (result != null) {
			if (getActivity() != null) {
				builder = new AlertDialog.Builder(getActivity());
			} else {
				builder = new AlertDialog.Builder(context);
			}
			// A missing codigoRta also takes the error branch. Both branches read mensaje, which
			// must then be present.
			if (response.get("codigoRta") != null && response.get("codigoRta").toString().equals("0")) {
				builder.setMessage(response.get("mensaje").toString()).setTitle(
						"Compra");
				// Only the success dialog gets a button.
				builder.setPositiveButton(R.string.cerrar,
						new ResultDialogOkListener(this));
				builder.setIcon(R.drawable.icono_check_28x28);
			} else {
				builder.setMessage(response.get("mensaje").toString()).setTitle(
						"");
				// Replaces the empty title set just above, so the alert shows "Error".
				builder.setTitle("Error");
			}

		} else {
			if (getActivity() != null) {
				builder = new AlertDialog.Builder(getActivity());
			} else {
				builder = new AlertDialog.Builder(context);
			}
			// A null result means no answer arrived, so the user is told to check the state of the
			// sale.
			builder.setMessage(
					"Se ha producido un error de comunicaci\ufffdn. Consulte el estado de la venta.")
					.setTitle("Error");
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// Fin mostrar resultados

	// Salvar operaciones del maestro
	void saveOperations(Object result) {
		// Opens the same file loadOperations reads, with the context fallback when detached.
		SharedPreferences.Editor editor = (getActivity() != null ? getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)).edit();

		// Each kept item adds one record ended by ";;", so two items give "r1;;r2;;". split drops
		// the trailing empty piece, and loadOperations sees two records.
		String facturas = "";
		// result must be an ArrayList of Maps. monto is written twice, as fields 4 and 6, and
		// loadOperations reads field 6.
		for (Map op : (ArrayList<Map>) result) {
			// Items that carry codigoRta are left out.
			if (op.get("codigoRta") == null) {
				// Optional fields become "-". The fields monto, tipoOperacion, usuario and
				// transaccionId and the four puede flags are required; a null one throws
				// NullPointerException.
				facturas = facturas
						.concat(op.get("numeroOperacion").toString())
						.concat("\ufffd")
						.concat(op.get("fecha") != null ? op.get("fecha")
								.toString() : "-")
						.concat("\ufffd")
						.concat(op.get("parte") != null ? op.get("parte")
								.toString() : "-")
						.concat("\ufffd")
						.concat(op.get("contraparte") != null ? op.get(
								"contraparte").toString() : "-")
						.concat("\ufffd")
						.concat(op.get("monto").toString())
						.concat("\ufffd")
						.concat(op.get("descripcionEstado") != null ? op.get(
								"descripcionEstado").toString() : "-")
						.concat("\ufffd").concat(op.get("monto").toString())
						.concat("\ufffd").concat(op.get("tipoOperacion").toString())
						.concat("\ufffd").concat(op.get("usuario").toString())
						.concat("\ufffd")
						.concat(op.get("transaccionId").toString())
						.concat("\ufffd")
						.concat(op.get("puedeModificar").toString())
						.concat("\ufffd").concat(op.get("puedeBorrar").toString())
						.concat("\ufffd").concat(op.get("puedeAnular").toString())
						.concat("\ufffd")
						.concat(op.get("puedeConfirmar").toString())
						.concat("\ufffd")
						.concat(op.get("descripcionProducto") != null ? op.get(
								"descripcionProducto").toString() : "-")
						.concat(";;");
			}
		}
		// Replaces the whole cached list; nothing from the previous list is merged in.
		editor.putString("Consulta_Facturas", facturas);
		editor.commit();
		// Runs after the commit so the list reads what was just written.
		bindAdapter();
	}

	// Fin salvar ventas

	// Codigo para navegar a la edicion de operaciones
	void editOperation(String numope) {
		authPrefs = getActivity() != null ? getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE) : context.getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = authPrefs.edit();
		// Both keys are committed before the fragments below are created, so they are stored when
		// those fragments start.
		editor.putString("Nro_Ope_Compra_Modif", numope);
		editor.putString("SaldoSeleccionado",
				selectedProduct.toUpperCase());
		editor.commit();
		Fragment fragment = new TesoreriaFragment();
		FragmentManager fragmentManager = getFragmentManager();
		// Unlike the news handler, this replaces both R.id.container and R.id.containerV, each in
		// its own transaction.
		fragmentManager.beginTransaction()
				.replace(R.id.container, fragment).commit();

		Fragment fragmentV = new SolicitarSaldoFragment();
		FragmentManager fragmentManagerV = getFragmentManager();
		fragmentManagerV.beginTransaction()
				.replace(R.id.containerV, fragmentV).commit();

	}

	// Fin codigo navegacion Edita operacion

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Refreshes the context fallback. It keeps its earlier value when the fragment is
		// detached.
		if (this.getActivity() != null)
			context = this.getActivity();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup containerViewGroup, Bundle bundle) {
		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.consulta_pedidos_lista_fragment,
				containerViewGroup, false);
		listView = (ListView) rootView.findViewById(R.id.listview);
		headerView = inflater.inflate(R.layout.header_facturas,
				listView, false);
		footerView = inflater.inflate(R.layout.footer_facturas,
				listView, false);
		// Header and footer are added before bindAdapter sets the adapter, because older ListView
		// versions reject headers added afterwards. The header shifts every row position by one.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		// Must be found before bindAdapter, because loadOperations writes the total into it.
		totalText = (TextView) footerView.findViewById(R.id.lblMontoTotal);
		backButton = (Button) footerView.findViewById(R.id.btnVolver);
		backButton.setOnClickListener(new BackButtonListener(this));
		bindAdapter();

		// Assigned after bindAdapter, so nothing reached from bindAdapter can use prefs on the
		// first build.
		prefs = (getActivity() != null ? getActivity()
				.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)
				: context.getSharedPreferences("AUTHENTICATION_FILE_NAME",
						Context.MODE_PRIVATE));
		SharedPreferences.Editor editor = prefs.edit();
		// Stores 11 under CnfCh_IndexSelectedTes each time the view is created, replacing any
		// earlier value.
		editor.putInt("CnfCh_IndexSelectedTes", 11);
		editor.commit();
		return rootView;
	}

	// Fin crear vista

}
