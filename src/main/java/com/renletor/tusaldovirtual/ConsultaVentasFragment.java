package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is the fragment which holds all the sales query information.
 */
@SuppressLint("SimpleDateFormat")
public class ConsultaVentasFragment extends Fragment {
	/**
	 * Spinner that holds the different states the user can filter the query
	 * by.
	 */
	Spinner estadoSpinner;
	/**
	 * Spinner that holds the products available in the system. It has the query
	 * the user wants to make.
	 */
	Spinner productoSpinner;
	/**
	 * CheckBox that will let the user confirm he wants to see results in
	 * collapsed form.
	 */
	CheckBox resumenCheckBox;
	/**
	 * The text field that should hold the operation number of the sale the user
	 * is searching for.
	 */
	EditText numeroOperacionEdit;
	/**
	 * The text field that should hold the area code of the sale the user is
	 * searching for.
	 */
	EditText codAreaEdit;
	/**
	 * The text field that should hold the phone number of the sale the user is
	 * searching for.
	 */
	EditText numeroTelefonoEdit;
	/**
	 * Date picker for the user to use when filtering date for his sales query.
	 */
	DatePicker fechaPicker;
	/**
	 * The button which the user will click to confirm he wants to make the
	 * query.
	 */
	Button aceptarButton;
	/** The button which the user will click to cancel the query. */
	Button cancelarButton;
	/** The button which the user will click to empty all fields on the query. */
	Button limpiarButton;
	/** Layout that holds the query panel. */
	LinearLayout panConsultLayout;
	/** Row that holds the date field. */
	TableRow rowFecha;
	/** Row that holds the state field. */
	TableRow rowEstado;
	/** Row that holds the product field. */
	TableRow rowProducto;
	/** Row that holds the collapsed results field. */
	TableRow rowResumen;
	/** This holds the root view on which all other views rely on. */
	View rootView;
	/**
	 * This is the first LinearLayout that holds the data the user can use to
	 * filter his search.
	 */
	LinearLayout llFiltros;
	/**
	 * This is the second LinearLayout that holds the data the user can use to
	 * filter his search.
	 */
	LinearLayout llFiltros2;
	/** This holds the months of the year (in Spanish). */
	String meses[] = { "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul",
			"Ago", "Sep", "Oct", "Nov", "Dic" };
	/**
	 * The type of query this class does. It can be 0, which means the user is
	 * making a filter based query. It can be 1, which means the user is making
	 * specific query to find a specific sale using it's operation number, area
	 * code and number
	 */
	Integer tipoConsulta;
	/**
	 * The progress dialog that notifies the user a process is running
	 */
	ProgressDialog progressDialog;
	/**
	 * The preferences which holds stored preferences that correspond to the
	 * user's last session.
	 */
	SharedPreferences authPrefs;
	/**
	 * This hold the user's configuration preferences so it can be loaded when
	 * he enters the application again.
	 */
	SharedPreferences sharedPrefs;
	Object resultado;

	/**
	 * This method returns the product id on which the user made this query.
	 * @return the id of the product.
	 */
	final int getSelectedProductId() {
		String[] productos = authPrefs.getString("Productos", "").split(";;");

		for (String producto : productos) {
			String[] trozos = producto.split("\ufffd");
			if (trozos[0].toString()
					.equals(productoSpinner.getSelectedItem().toString())) {
				return Integer.valueOf(trozos[1]);
			}
		}
		return 0;
	}

	/**
	 * This method returns the spinner position of the product with the given id.
	 * @param filtro the id of the product.
	 * @return the position of the product in the spinner, or 0 if not found.
	 */
	private int findProductPosition(String filtro) {
		String[] productosGeneral = authPrefs.getString("Productos_Gral", "")
				.split(";;");
		String[] productos = authPrefs.getString("Productos", "").split(";;");

		for (String producto : productos) {
			String[] trozos = producto.split("\ufffd");
			if (trozos[1].toString().equals(filtro)) {
				for (int i = 0; i < productosGeneral.length; i++) {
					if (productosGeneral[i].equals(trozos[0].toString())) {
						return i + 1;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Stores the sales returned by the query and shows the results fragment.
	 * @param fragment the fragment that made the query.
	 * @param resultado the list of sales returned by the query.
	 */
	static void mostrarResultados(ConsultaVentasFragment fragment, Object resultado) {
		SharedPreferences.Editor editor = fragment.getActivity()
				.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE)
				.edit();
		String ventas = "";
		Iterator iterator = ((ArrayList) resultado).iterator();
		// In filter mode, entries with a codigoRta are skipped without any message.
		if (fragment.tipoConsulta.intValue() == 0) {
			while (iterator.hasNext()) {
				Map venta = (Map) iterator.next();
				if (venta.get("codigoRta") == null) {
					ventas = ventas.concat(venta.get("descripcionProducto").toString()).concat("\ufffd")
							.concat(venta.get("numeroOperacion") != null ? venta.get("numeroOperacion").toString() : "-")
							.concat("\ufffd").concat(venta.get("estado") != null ? venta.get("estado").toString() : "-")
							.concat("\ufffd")
							.concat(venta.get("tipoOperacion") != null ? venta.get("tipoOperacion").toString() : "-")
							.concat("\ufffd").concat(venta.get("datos").toString()).concat("\ufffd")
							.concat(venta.get("descripcionEstado") != null ? venta.get("descripcionEstado").toString() : "-")
							.concat("\ufffd").concat(venta.get("monto").toString()).concat("\ufffd")
							.concat(venta.get("timestamp") != null ? venta.get("timestamp").toString() : "-").concat(";;");
				}
			}
		} else {
			while (iterator.hasNext()) {
				Map venta = (Map) iterator.next();
				if (venta.get("codigoRta") == null) {
					ventas = ventas.concat(venta.get("descripcionProducto").toString()).concat("\ufffd")
							.concat(venta.get("numeroOperacion") != null ? venta.get("numeroOperacion").toString() : "-")
							.concat("\ufffd").concat(venta.get("estado") != null ? venta.get("estado").toString() : "-")
							.concat("\ufffd")
							.concat(venta.get("tipoOperacion") != null ? venta.get("tipoOperacion").toString() : "-")
							.concat("\ufffd").concat(venta.get("datos").toString()).concat("\ufffd")
							.concat(venta.get("descripcionEstado") != null ? venta.get("descripcionEstado").toString() : "-")
							.concat("\ufffd").concat(venta.get("monto").toString()).concat("\ufffd")
							.concat(venta.get("timestamp") != null ? venta.get("timestamp").toString() : "-").concat(";;");
					continue;
				}
				// Code 301: the operation number or line doesn't exist
				if (venta.get("codigoRta").equals("301")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
					builder.setMessage("El n\ufffdmero de operaci\ufffdn o l\ufffdnea es inexistente.")
							.setTitle("Error");
					builder.setNegativeButton(R.string.ok,
							new FragmentDialogListener(fragment));
					builder.setIcon(R.drawable.icono_error_28x28);
					builder.create().show();
				}
			}
		}
		// The string is stored even when empty, so it replaces the previous results.
		editor.putString("Consulta_Ventas", ventas);
		// The type is 1 for a specific query or when the summary box is unchecked. It is 0 only
		// for a filter query with the summary box checked.
		if (fragment.tipoConsulta.intValue() == 1 || !fragment.resumenCheckBox.isChecked()) {
			editor.putInt("Consulta_Ventas_Tipo_Consulta", 1);
		} else {
			editor.putInt("Consulta_Ventas_Tipo_Consulta", 0);
		}
		// The results are committed before the results fragment replaces this one, so they are in
		// preferences when that fragment starts.
		editor.commit();
		SalesListFragment resultadosFragment = new SalesListFragment();
		fragment.getFragmentManager().beginTransaction()
				.replace(R.id.containerV, resultadosFragment).commit();
	}

	/**
	 * Pad a two length string with 0's when it's a single character string.
	 * @param value the string to pad.
	 * @return the padded string.
	 */
	static String padTwoDigits(String value) {
		// Values below 10 get a leading zero: "3" becomes "03", and "12" stays unchanged. A
		// non-numeric value makes Integer.valueOf throw.
		return Integer.valueOf(value) < 10 ? "0".concat(value) : value;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The current filters are saved under the CnfCh_ConsVta_* keys. onCreateView applies these
		// after the Consulta_Ventas_* keys, so the saved values win.
		sharedPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();

		/**
		 * These following variables are used to hold the values that belong to
		 * the different Spinners of the layout.
		 */
		Integer producto = 0;
		String estado = null;

		if (estadoSpinner != null) {
			// The state is kept as the first letter of the selected text, and "Todas" leaves it
			// null. onCreateView maps "P" to position 1, "A" to position 2, and anything else to
			// position 0.
			if (!estadoSpinner.getSelectedItem().equals("Todas"))
				estado = estadoSpinner.getSelectedItem().toString().substring(0, 1);
		}
		if (productoSpinner != null && !productoSpinner.getSelectedItem().equals("Todos")) {
			producto = getSelectedProductId();
		}
		Calendar calendario = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Calendar months are 0-based, so the picker's month 3 becomes index 2. The default
		// lenient Calendar rolls an out-of-range day forward, so day 31 of a 30-day month becomes
		// the 1st of the next month. A date with an empty field, which the form allows until
		// Aceptar, is not saved (a null value removes the key).
		String fecha = null;
		if (fechaPicker.yearDisplay.length() > 0 && fechaPicker.monthDisplay.length() > 0
				&& fechaPicker.dayDisplay.length() > 0) {
			calendario.set(Integer.valueOf(fechaPicker.yearDisplay.getText()
					.toString()), Integer.valueOf(
					padTwoDigits(fechaPicker.monthDisplay.getText().toString())) - 1,
					Integer.valueOf(fechaPicker.dayDisplay.getText().toString()));
			// yyyy-MM-dd matches the year, month, day order that onCreateView recovers by splitting
			// on "-".
			fecha = dateFormat.format(calendario.getTime());
		}

		editor.putString("CnfCh_ConsVta_Estado", estado);
		editor.putString("CnfCh_ConsVta_Producto", producto.toString());
		editor.putString("CnfCh_ConsVta_Fecha", fecha);
		// The views are null if this runs again before a new view exists (the form was left with
		// Back); a null value removes the key.
		editor.putString("CnfCh_ConsVta_CodArea", codAreaEdit != null ? codAreaEdit.getText().toString() : null);
		editor.putString("CnfCh_ConsVta_NumTel", numeroTelefonoEdit != null ? numeroTelefonoEdit.getText().toString() : null);
		editor.putString("CnfCh_ConsVta_NumOpe", numeroOperacionEdit != null ? numeroOperacionEdit.getText().toString() : null);
		//noinspection ResultOfMethodCallIgnored
		editor.commit();
		estadoSpinner = null;
		productoSpinner = null;
		numeroTelefonoEdit = null;
		codAreaEdit = null;
		numeroOperacionEdit = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.consulta_ventas_fragment,
				container, false);
		estadoSpinner = (Spinner) rootView.findViewById(R.id.cmbEstado);
		productoSpinner = (Spinner) rootView.findViewById(R.id.cmbProducto);
		aceptarButton = (Button) rootView.findViewById(R.id.btnAceptar);
		cancelarButton = (Button) rootView.findViewById(R.id.btnCancelar);
		limpiarButton = (Button) rootView.findViewById(R.id.btnLimpiar);
		resumenCheckBox = (CheckBox) rootView.findViewById(R.id.chkResumen);
		// The summary box is checked by default.
		resumenCheckBox.setChecked(true);
		fechaPicker = (DatePicker) rootView.findViewById(R.id.datePicker1);
		numeroOperacionEdit = (EditText) rootView.findViewById(R.id.txtNroOpe);
		codAreaEdit = (EditText) rootView.findViewById(R.id.txtCodArea);
		numeroTelefonoEdit = (EditText) rootView.findViewById(R.id.txtNumTelefono);
		rowFecha = (TableRow) rootView.findViewById(R.id.rowFecha);
		rowEstado = (TableRow) rootView.findViewById(R.id.rowEstado);
		rowProducto = (TableRow) rootView.findViewById(R.id.rowProducto);
		rowResumen = (TableRow) rootView.findViewById(R.id.rowResumen);
		llFiltros = (LinearLayout) rootView.findViewById(R.id.llFiltros);
		llFiltros2 = (LinearLayout) rootView.findViewById(R.id.llFiltros2);
		panConsultLayout = (LinearLayout) rootView.findViewById(R.id.panConsult);

		authPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

		// For the DIST role the box stays checked and cannot be changed, so these users always get
		// summary filter results.
		if (authPrefs.getString("Auth_Rol", "") != null && authPrefs.getString("Auth_Rol", "").equals("DIST"))
			resumenCheckBox.setEnabled(false);
		else
			resumenCheckBox.setEnabled(true);

		String[] productos = "Todos;;".concat(
				authPrefs.getString("Productos_Gral", "")).split(";;");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_dropdown_item_1line,
				new ArrayList<String>(Arrays.asList(productos)));
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		productoSpinner.setAdapter(dataAdapter);

		// Only "FILTROS" selects filter mode (tipoConsulta 0). Any other value, including a
		// missing one, selects the specific query mode (1). Each mode hides the other mode's
		// layout.
		if (authPrefs.getString("TipoConsultaVentas", "").equals("FILTROS")) {
			llFiltros2.setVisibility(View.GONE);
			tipoConsulta = 0;
			if (authPrefs.getString("Consulta_Ventas_Estado", "") != null
					&& !authPrefs.getString("Consulta_Ventas_Estado", "")
							.equals("")) {
				if (authPrefs.getString("Consulta_Ventas_Estado", "").equals(
						"P")) {
					estadoSpinner.setSelection(1);
				} else {
					if (authPrefs.getString("Consulta_Ventas_Estado", "")
							.equals("C")) {
						estadoSpinner.setSelection(0);
					} else {
						if (authPrefs.getString("Consulta_Ventas_Estado", "")
								.equals("A")) {
							estadoSpinner.setSelection(2);
						} else {
							estadoSpinner.setSelection(0);
						}
					}
				}
			} else {
				if (authPrefs.getString("Consulta_Ventas_Estado", "").equals("")) {
					estadoSpinner.setSelection(0);
				}
			}
			if (authPrefs.getString("Consulta_Ventas_Producto", "") != null
					&& !authPrefs.getString("Consulta_Ventas_Producto", "")
							.equals("")) {
				productoSpinner.setSelection(findProductPosition(authPrefs.getString(
						"Consulta_Ventas_Producto", "")));
			}
			if (authPrefs.getString("Consulta_Ventas_Fecha", "") != null
					&& !authPrefs.getString("Consulta_Ventas_Fecha", "").equals("")) {
				// The stored date must have three "-"-separated parts, year, month and day; fewer
				// parts throw. Each part is shown exactly as stored.
				String[] fechaVentas = authPrefs.getString(
						"Consulta_Ventas_Fecha", "").split("-");

				//noinspection ConstantConditions
				fechaPicker.yearDisplay.setText(fechaVentas[0]);
				fechaPicker.monthDisplay.setText(fechaVentas[1]);
				fechaPicker.dayDisplay.setText(fechaVentas[2]);
			}
			// These are applied after the Consulta_Ventas_* values, so values saved on a
			// configuration change override the last query's.
			if (authPrefs.getString("CnfCh_ConsVta_Estado", "") != null
					&& !authPrefs.getString("CnfCh_ConsVta_Estado", "")
							.equals("")) {
				if (authPrefs.getString("CnfCh_ConsVta_Estado", "").equals("P")) {
					estadoSpinner.setSelection(1);
				} else {
					if (authPrefs.getString("CnfCh_ConsVta_Estado", "")
							.equals("C")) {
						estadoSpinner.setSelection(0);
					} else {
						if (authPrefs.getString("CnfCh_ConsVta_Estado", "")
								.equals("A")) {
							estadoSpinner.setSelection(2);
						} else {
							estadoSpinner.setSelection(0);
						}
					}
				}
			} else {
				if (authPrefs.getString("CnfCh_ConsVta_Estado", "").equals("")) {
					estadoSpinner.setSelection(0);
				}
			}
			if (authPrefs.getString("CnfCh_ConsVta_Producto", "") != null
					&& !authPrefs.getString("CnfCh_ConsVta_Producto", "")
							.equals("")) {
				productoSpinner.setSelection(findProductPosition(authPrefs.getString(
						"CnfCh_ConsVta_Producto", "")));
			}
			if (authPrefs.getString("CnfCh_ConsVta_Fecha", "") != null
					&& !authPrefs.getString("CnfCh_ConsVta_Fecha", "").equals("")) {
				String[] fechaVentas = authPrefs.getString(
						"CnfCh_ConsVta_Fecha", "").split("-");
				//noinspection ConstantConditions
				fechaPicker.yearDisplay.setText(fechaVentas[0]);
				fechaPicker.monthDisplay.setText(fechaVentas[1]);
				fechaPicker.dayDisplay.setText(fechaVentas[2]);
			}
		} else {
			llFiltros.setVisibility(View.GONE);
			tipoConsulta = 1;
			if (authPrefs.getString("Consulta_Ventas_CodArea", "") != null
					&& !authPrefs.getString("Consulta_Ventas_CodArea", "").equals(
							"")) {
				codAreaEdit.setText(authPrefs.getString("Consulta_Ventas_CodArea",
						""));
			}
			if (authPrefs.getString("Consulta_Ventas_NumTel", "") != null
					&& !authPrefs.getString("Consulta_Ventas_NumTel", "").equals(
							"")) {
				numeroTelefonoEdit.setText(authPrefs.getString(
						"Consulta_Ventas_NumTel", ""));
			}
			if (authPrefs.getString("Consulta_Ventas_NumOpe", "") != null
					&& !authPrefs.getString("Consulta_Ventas_NumOpe", "").equals(
							"")) {
				numeroOperacionEdit.setText(authPrefs.getString(
						"Consulta_Ventas_NumOpe", ""));
			}
			// As in filter mode, the CnfCh_ values override the Consulta_Ventas_* ones set just
			// above.
			if (authPrefs.getString("CnfCh_ConsVta_CodArea", "") != null
					&& !authPrefs.getString("CnfCh_ConsVta_CodArea", "").equals(
							"")) {
				codAreaEdit.setText(authPrefs.getString("CnfCh_ConsVta_CodArea",
						""));
			}
			if (authPrefs.getString("CnfCh_ConsVta_NumTel", "") != null
					&& !authPrefs.getString("CnfCh_ConsVta_NumTel", "").equals(
							"")) {
				numeroTelefonoEdit.setText(authPrefs.getString(
						"CnfCh_ConsVta_NumTel", ""));
			}
			if (authPrefs.getString("CnfCh_ConsVta_NumOpe", "") != null
					&& !authPrefs.getString("CnfCh_ConsVta_NumOpe", "").equals(
							"")) {
				numeroOperacionEdit.setText(authPrefs.getString(
						"CnfCh_ConsVta_NumOpe", ""));
			}
		}

		aceptarButton.setOnClickListener(new SearchClickListener(this));
		cancelarButton.setOnClickListener(new OpenConsultaClickListener(this));
		limpiarButton.setOnClickListener(new ResetFieldsClickListener(this));
		sharedPrefs = getActivity().getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		// Stores 1 under CnfCh_IndexSelectedCon; the balances fragment stores 4 under the same
		// key.
		editor.putInt("CnfCh_IndexSelectedCon", 1);
		//noinspection ResultOfMethodCallIgnored
		editor.commit();
		return rootView;
	}
}
