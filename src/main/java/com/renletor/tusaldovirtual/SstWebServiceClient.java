/*
 * Every public method is a thin wrapper that names one remote method and lists its parameter names
 * in a fixed order. All the work happens in call, which builds the form body, posts it, and turns
 * the reply into plain collections through toMap. Callers get back an Object that they cast to a
 * map or a list, depending on what that endpoint replies. Each call blocks until the whole reply
 * is read, so the tasks here run it off the UI thread. No static state is kept between calls.
 */
package com.renletor.tusaldovirtual;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Client of the app's server. Each call posts its arguments, form-encoded by name, to
 * {@code <sst.url><method name>} and reads the JSON reply: an object becomes a
 * HashMap<String,Object>, an array of objects an ArrayList of such maps, every value a String.
 * Any failure returns null.
 */
public class SstWebServiceClient {

    /**
     * Instances carry nothing, because every method is static.
     */
    public SstWebServiceClient() {
    }

    public static Object authenticate(String usuario, String clave, String appVersion) {
        // A null appVersion is left out of the form rather than sent empty.
        return call("authenticate", "usuario", usuario, "clave", clave, "appVersion", appVersion);
    }

    public static Object getProducts(String usuario, String clave, Integer cliente, Integer cuenta) {
        // Takes cliente before cuenta. getInvoices and several later methods take them the other
        // way round, and since both are Integer, swapped arguments still compile.
        return call("getProducts", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta);
    }

    public static Object getAccounts(String usuario, String clave, Integer cliente, Integer cuenta) {
        return call("getAccounts", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta);
    }

    public static Object getBalance(String usuario, String clave, Integer cliente, Integer cuenta) {
        return call("getBalance", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta);
    }

    public static Object getNews(String usuario, String clave, Integer cliente, Integer cuenta) {
        return call("getNews", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta);
    }

    public static Object getPriceLists(String usuario, String clave, Integer cliente, Integer cuenta) {
        return call("getPriceLists", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta);
    }

    public static Object changePassword(String usuario, String clave, String claveNueva, Integer cuenta, Integer cliente) {
        // Here cuenta comes before cliente, after the new password.
        return call("changePassword", "usuario", usuario, "clave", clave, "claveNueva", claveNueva, "cuenta", cuenta, "cliente", cliente);
    }

    public static Object sell(String usuario, String clave, Integer cliente, Integer cuenta, Integer producto, String codigo, Integer monto, Integer idLocal) {
        // Integer arguments go out as decimal text through String.valueOf: monto 150 becomes
        // monto=150. A null Integer drops the field instead of sending 0.
        return call("sell", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta, "producto", producto, "codigo", codigo, "monto", monto, "idLocal", idLocal);
    }

    public static Object sellDocument(String usuario, String clave, Integer cliente, Integer cuenta, Integer producto, Integer tipoDoc, String nroDoc, Integer monto, Integer idLocal) {
        return call("sellDocument", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta, "producto", producto, "tipoDoc", tipoDoc, "nroDoc", nroDoc, "monto", monto, "idLocal", idLocal);
    }

    public static Object sellPhoneRecharge(String usuario, String clave, Integer cliente, Integer cuenta, Integer producto, String pais, String codArea, String numero, Integer monto, Integer idLocal) {
        // pais, codArea and numero are sent as separate Strings, so any leading zeros survive.
        return call("sellPhoneRecharge", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta, "producto", producto, "pais", pais, "codArea", codArea, "numero", numero, "monto", monto, "idLocal", idLocal);
    }

    public static Object sellPins(String usuario, String clave, Integer cliente, Integer cuenta, Integer idLocal, Integer producto, Integer monto) {
        return call("sellPins", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta, "idLocal", idLocal, "producto", producto, "monto", monto);
    }

    public static Object sellProduct(String usuario, String clave, Integer cliente, Integer cuenta, Integer monto, Integer producto, String obs, Integer contraparte) {
        return call("sellProduct", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta, "monto", monto, "producto", producto, "obs", obs, "contraparte", contraparte);
    }

    public static Object requestBalance(String usuario, String clave, Integer cliente, Integer cuenta, Integer monto, Integer producto, String obs) {
        return call("requestBalance", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta, "monto", monto, "producto", producto, "obs", obs);
    }

    public static Object getInvoices(String usuario, String clave, Integer cuenta, Integer cliente, String fecha, String estado, String tipo, String cuentaFiltro) {
        // The cuenta and cliente order is reversed from getProducts. cuentaFiltro is a String
        // here, not an Integer.
        return call("getInvoices", "usuario", usuario, "clave", clave, "cuenta", cuenta, "cliente", cliente, "fecha", fecha, "estado", estado, "tipo", tipo, "cuentaFiltro", cuentaFiltro);
    }

    public static Object performTransactionAction(String usuario, String clave, Integer cuenta, Integer cliente, String transaccionId, Integer accion) {
        return call("performTransactionAction", "usuario", usuario, "clave", clave, "cuenta", cuenta, "cliente", cliente, "transaccionId", transaccionId, "accion", accion);
    }

    public static Object reportDeposit(String usuario, String clave, Integer cuenta, Integer cliente, String formaPago, Integer monto, String fecha, Integer nroOperacion, Integer nroSobre, String cuentaBancariaId, String sucursal, String tarjetaDepositoId, String obs, Integer contraparte) {
        // Sends fourteen fields. Pass null for any optional number, such as nroSobre, to leave it
        // out entirely.
        return call("reportDeposit", "usuario", usuario, "clave", clave, "cuenta", cuenta, "cliente", cliente, "formaPago", formaPago, "monto", monto, "fecha", fecha, "nroOperacion", nroOperacion, "nroSobre", nroSobre, "cuentaBancariaId", cuentaBancariaId, "sucursal", sucursal, "tarjetaDepositoId", tarjetaDepositoId, "obs", obs, "contraparte", contraparte);
    }

    public static Object getDeposits(String usuario, String clave, Integer cuenta, Integer cliente, String fecha, String estado, String cuentaFiltro, String tipoDeposito) {
        return call("getDeposits", "usuario", usuario, "clave", clave, "cuenta", cuenta, "cliente", cliente, "fecha", fecha, "estado", estado, "cuentaFiltro", cuentaFiltro, "tipoDeposito", tipoDeposito);
    }

    public static Object getBankAccounts(String usuario, String clave, Integer cuenta, Integer cliente) {
        return call("getBankAccounts", "usuario", usuario, "clave", clave, "cuenta", cuenta, "cliente", cliente);
    }

    public static Object getDepositCards(String usuario, String clave, Integer cuenta, Integer cliente) {
        return call("getDepositCards", "usuario", usuario, "clave", clave, "cuenta", cuenta, "cliente", cliente);
    }

    public static Object getAccountStatement(String usuario, String clave, Integer cuenta, Integer cliente, String fecha, Integer producto, Boolean pendientes, Integer contraparte) {
        // pendientes is sent as the text true or false, or is omitted when it is null.
        return call("getAccountStatement", "usuario", usuario, "clave", clave, "cuenta", cuenta, "cliente", cliente, "fecha", fecha, "producto", producto, "pendientes", pendientes, "contraparte", contraparte);
    }

    public static Object createClaim(String usuario, String clave, Integer cuenta, Integer cliente, String fecha, String tipo, String texto) {
        return call("createClaim", "usuario", usuario, "clave", clave, "cuenta", cuenta, "cliente", cliente, "fecha", fecha, "tipo", tipo, "texto", texto);
    }

    public static Object getClaims(String usuario, String clave, Integer cliente, Integer cuenta, String fecha, String estado, String tipo) {
        return call("getClaims", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta, "fecha", fecha, "estado", estado, "tipo", tipo);
    }

    public static Object createBusinessAccount(String usuario, String clave, Integer cuenta, Integer cliente, String usuarioCuenta, String descripcion, String lista, String tipo, String calle, String numero, String codigoPostal, String telefono, String email, String provincia, String ciudad) {
        // Each address and contact field is encoded separately, so characters such as & or @ in
        // email are percent-escaped and do not break the form.
        return call("createBusinessAccount", "usuario", usuario, "clave", clave, "cuenta", cuenta, "cliente", cliente, "usuarioCuenta", usuarioCuenta, "descripcion", descripcion, "lista", lista, "tipo", tipo, "calle", calle, "numero", numero, "codigoPostal", codigoPostal, "telefono", telefono, "email", email, "provincia", provincia, "ciudad", ciudad);
    }

    public static Object consultarVentas(String usuario, String clave, Integer cliente, Integer cuenta, String fecha, String estado, Integer producto) {
        return call("consultarVentas", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta, "fecha", fecha, "estado", estado, "producto", producto);
    }

    public static Object consultarResumen(String usuario, String clave, Integer cliente, Integer cuenta, String fecha, String estado, Integer producto) {
        return call("consultarResumen", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta, "fecha", fecha, "estado", estado, "producto", producto);
    }

    public static Object consultarPorNumero(String usuario, String clave, Integer cliente, Integer cuenta, String pais, String codArea, String numero, String numeroOperacion) {
        return call("consultarPorNumero", "usuario", usuario, "clave", clave, "cliente", cliente, "cuenta", cuenta, "pais", pais, "codArea", codArea, "numero", numero, "numeroOperacion", numeroOperacion);
    }

    /**
     * Posts the name/value pairs (null values are left out) and converts the JSON reply. Returns
     * null on any failure.
     */
    private static Object call(String method, Object... nameValues) {
        // Every exception, whether from encoding, connecting, reading or parsing, ends in the one
        // catch below, so callers cannot tell failures apart.
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are read two at a time. With an odd count the last value index is out of
            // range, and that exception makes the whole call return null.
            for (int i = 0; i < nameValues.length; i += 2) {
                if (nameValues[i + 1] != null) {
                    // The separator depends on whether anything has been written yet, so a skipped
                    // leading pair leaves no stray &. Names are appended as they are and values
                    // are encoded: usuario u1 and obs "a b" give usuario=u1&obs=a+b.
                    form.append(form.length() == 0 ? "" : "&").append(nameValues[i]).append('=')
                            .append(URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
                }
            }
            // The method name is appended directly to the base from the sst.url system property,
            // so that base needs its trailing slash.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("sst.url", "http://localhost:8080/") + method).openConnection();
            connection.setRequestMethod("POST");
            // Must be set before getOutputStream, or no request body can be written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The whole body is gathered in memory in 4096-byte chunks before any parsing starts.
            for (int n; (n = in.read(buffer)) != -1;) {
                body.write(buffer, 0, n);
            }
            in.close();
            // nextValue parses the first JSON value only.
            Object json = new JSONTokener(body.toString("UTF-8")).nextValue();
            if (json instanceof JSONObject) {
                return toMap((JSONObject) json);
            }
            // Anything that is not an object is cast to JSONArray, so a bare string, number or
            // null reply throws and gives null. An array element that is not an object makes
            // getJSONObject throw, which discards the whole list.
            ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toMap(((JSONArray) json).getJSONObject(i)));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Flattens a single level. Keys holding JSON null are dropped, so they look the same as absent
     * keys. Every other value becomes its text through optString, nested objects and arrays
     * included: 12.5 becomes "12.5" and true becomes "true".
     */
    private static HashMap<String, Object> toMap(JSONObject object) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Iterator<String> keys = object.keys(); keys.hasNext();) {
            String key = keys.next();
            if (!object.isNull(key)) {
                map.put(key, object.optString(key));
            }
        }
        return map;
    }
}
