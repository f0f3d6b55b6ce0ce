// Stand-in for the app's server, which can't be had: a small working replacement for tests and manual runs.
// JDK only. State lives in memory, seeded from stubs/seed.txt. Each call is an HTTP POST to /<method name> with
// form-encoded arguments; the answer is JSON (an object or an array of objects, every value a String).
// A call whose user, password, cuenta or cliente do not match gets HTTP 403 (the app's client reads that as null).
// Run: java stubs/SstStandInServer.java [port] [seed file]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class SstStandInServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, args.length > 1 ? args[1] : "stubs/seed.txt");
        System.out.println("Stand-in server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts a stand-in with fresh state from the seed file; port 0 picks a free port. */
    public static HttpServer start(int port, String seedPath) throws IOException {
        SstStandInServer state = new SstStandInServer(Files.readAllLines(Paths.get(seedPath), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", state::handle);
        server.start();
        return server;
    }

    static final String[] POOLS = {"413", "3297", "2156"};
    static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH.mm.ss.SSSSSS");

    // Seeded records: kind -> list of key/value records (see seed.txt).
    final Map<String, List<Map<String, String>>> seed = new HashMap<>();
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();     // by usuario
    final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();  // by numero
    final Map<String, Map<String, String>> products = new LinkedHashMap<>();  // by codigo
    // Records made by calls.
    final List<Map<String, String>> sales = new ArrayList<>();
    final List<Map<String, String>> transfers = new ArrayList<>();
    final List<Map<String, String>> deposits = new ArrayList<>();
    final List<Map<String, String>> claims = new ArrayList<>();
    final Map<String, Map<String, String>> salesByIdLocal = new HashMap<>();
    int sequence = 1000;

    SstStandInServer(List<String> lines) {
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                record.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
            }
            seed.computeIfAbsent(parts[0].trim(), k -> new ArrayList<>()).add(record);
        }
        for (Map<String, String> u : list("user")) users.put(u.get("usuario"), u);
        for (Map<String, String> a : list("account")) accounts.put(a.get("numero"), a);
        for (Map<String, String> p : list("product")) products.put(p.get("codigo"), p);
    }

    List<Map<String, String>> list(String kind) {
        return seed.getOrDefault(kind, new ArrayList<>());
    }

    // ---------------------------------------------------------------- transport

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                in.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String method = exchange.getRequestURI().getPath().substring(1);
        Object answer = null;
        int status = 403; // bad credentials, unknown method or a refused claim
        synchronized (this) {
            try {
                answer = method.equals("authenticate") ? authenticate(in) : checkCredentials(in) ? call(method, in) : null;
            } catch (RuntimeException e) { // malformed arguments, e.g. a non-numeric amount
                status = 500;
            }
        }
        byte[] out = answer == null ? new byte[0] : json(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? status : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** User and password must match; cuenta and cliente, when sent, must be the user's. */
    boolean checkCredentials(Map<String, String> in) {
        Map<String, String> user = users.get(in.get("usuario"));
        return user != null && user.get("clave").equals(in.get("clave"))
                && (blank(in.get("cuenta")) || user.get("cuenta").equals(in.get("cuenta")))
                && (blank(in.get("cliente")) || user.get("cliente").equals(in.get("cliente")));
    }

    Object call(String method, Map<String, String> in) {
        Map<String, String> user = users.get(in.get("usuario"));
        String cuenta = user.get("cuenta");
        switch (method) {
            case "getProducts": return copy(list("product"), "codigo", "descripcion", "tipo", "empresa", "precio", "observaciones");
            case "getAccounts": return getAccounts(cuenta);
            case "getBalance": return getBalance(cuenta);
            case "getNews": return copy(list("news"), "empresa", "asunto", "observaciones");
            case "getPriceLists": return copy(list("pricelist"), "descripcion", "mensaje");
            case "getBankAccounts": return copy(list("bank"), "cuentaNombre", "bancoNombre", "cuentaNumero", "cuentaBancariaObjectId");
            case "getDepositCards": return copy(list("card"), "tarjetaNumero", "cuentaBancariaObjectId", "tarjetaDepositoObjectId");
            case "changePassword": return changePassword(user, in.get("claveNueva"));
            case "sellPhoneRecharge": return sell(user, in, "1", in.get("codArea") + "-" + in.get("numero"), amount(in.get("monto")) * 100);
            case "sell": return sell(user, in, "2", in.get("codigo"), amount(in.get("monto")) * 100);
            case "sellDocument": return sell(user, in, "3", in.get("nroDoc"), amount(in.get("monto")));
            case "sellPins": return sell(user, in, "4", null, amount(in.get("monto")));
            case "consultarVentas": return consultarVentas(cuenta, in);
            case "consultarResumen": return consultarResumen(cuenta, in);
            case "consultarPorNumero": return consultarPorNumero(cuenta, in);
            case "sellProduct": return sellProduct(user, in);
            case "requestBalance": return requestBalance(user, in);
            case "getInvoices": return getInvoices(cuenta, in);
            case "performTransactionAction": return performTransactionAction(cuenta, in.get("transaccionId"), in.get("accion"));
            case "reportDeposit": return reportDeposit(user, in);
            case "getDeposits": return getDeposits(cuenta, in);
            case "getAccountStatement": return getAccountStatement(cuenta, in);
            case "createClaim": return createClaim(user, in);
            case "getClaims": return getClaims(cuenta, in);
            case "createBusinessAccount": return createBusinessAccount(user, in);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- login and reference data

    Object authenticate(Map<String, String> in) {
        Map<String, String> user = users.get(in.get("usuario"));
        if (user == null || !user.get("clave").equals(in.get("clave"))) {
            return answer("1", "error", "Usuario o clave incorrectos");
        }
        Map<String, String> version = list("version").get(0);
        boolean newer = compareVersions(version.get("numero"), in.get("appVersion")) > 0;
        Map<String, String> out = answer("0", "mensaje", "Bienvenido");
        out.put("usr", user.get("usuario"));
        out.put("cuenta", user.get("cuenta"));
        out.put("cliente", user.get("cliente"));
        out.put("rol", user.get("rol"));
        out.put("versionUpdate", String.valueOf(newer));
        if (newer) {
            out.put("urlApk", version.get("urlApk"));
        }
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The caller's child accounts, each with exactly these six keys. */
    List<Map<String, String>> getAccounts(String cuenta) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : accounts.values()) {
            if (cuenta.equals(a.get("padre"))) {
                out.add(map("numeroCuenta", a.get("numero"), "descripcion", a.get("descripcion"), "tipoCuenta", a.get("tipo"),
                        "saldoVirtual", a.get("413"), "saldoSube", a.get("3297"), "saldoCobro", a.get("2156")));
            }
        }
        return out;
    }

    List<Map<String, String>> getBalance(String cuenta) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String pool : POOLS) {
            out.add(map("producto", pool, "saldo", accounts.get(cuenta).get(pool)));
        }
        return out;
    }

    Map<String, String> changePassword(Map<String, String> user, String claveNueva) {
        if (blank(claveNueva) || claveNueva.equals(user.get("clave"))) {
            return answer("1", "mensaje", "La clave nueva debe ser distinta de la actual");
        }
        user.put("clave", claveNueva);
        return answer("0", "mensaje", "La clave fue modificada");
    }

    // ---------------------------------------------------------------- sales to end customers

    /**
     * Outcome: 101 when the product is unknown or of another tipo, or the amount is not positive; else the
     * product's seeded "rta" when it has one; else 101 when the pool's balance does not cover the amount; else 0.
     * 0 confirms the sale and debits the product's pool; 101, 301-313 and 402 annul it; any other code leaves it
     * pending. Annulled and pending sales charge nothing. A repeated idLocal gets the first answer again.
     */
    Map<String, String> sell(Map<String, String> user, Map<String, String> in, String tipo, String datos, long monto) {
        String cuenta = user.get("cuenta");
        String idKey = cuenta + "/" + in.get("idLocal");
        if (salesByIdLocal.containsKey(idKey)) {
            return reply(salesByIdLocal.get(idKey));
        }
        Map<String, String> product = products.get(in.get("producto"));
        Map<String, String> account = accounts.get(cuenta);
        String rta, mensaje;
        if (product == null || !tipo.equals(product.get("tipo")) || monto <= 0) {
            rta = "101";
            mensaje = "Producto o importe invalido";
        } else if (!blank(product.get("rta"))) {
            rta = product.get("rta");
            mensaje = annulled(rta) ? "Rechazada por la empresa (codigo " + rta + ")" : "La empresa no respondio; consulte el estado de la operacion";
        } else if (amount(account.get(product.get("pool"))) < monto) {
            rta = "101";
            mensaje = "Saldo insuficiente";
        } else {
            rta = "0";
            mensaje = "Operacion aprobada";
        }
        String estado = rta.equals("0") ? "C" : annulled(rta) ? "A" : "P";
        String numero = String.valueOf(++sequence);
        Map<String, String> sale = map("numeroOperacion", numero, "cuenta", cuenta, "timestamp", LocalDateTime.now().format(TIMESTAMP),
                "producto", in.get("producto"), "descripcionProducto", product == null ? "Producto " + in.get("producto") : product.get("descripcion"),
                "tipoOperacion", operationType(tipo, product), "codArea", in.getOrDefault("codArea", ""), "numero", in.getOrDefault("numero", ""),
                "monto", pesos(monto), "estado", estado, "descripcionEstado", stateName(estado), "codigoRta", rta, "mensaje", mensaje);
        if (estado.equals("C")) {
            account.put(product.get("pool"), String.valueOf(amount(account.get(product.get("pool"))) - monto));
            sale.put("nroTransaccionProveedor", String.valueOf(700000 + sequence));
            if (tipo.equals("4")) {
                sale.put("nroPin", String.format("%016d", 4_000_000_000_000_000L + sequence * 7919L));
                sale.put("nroSeriePin", String.format("S%08d", sequence));
                sale.put("vencimientoPin", LocalDate.now().plusYears(1).toString());
            }
        }
        sale.put("datos", datos != null ? datos : sale.getOrDefault("nroPin", sale.get("descripcionProducto")));
        sales.add(sale);
        if (!blank(in.get("idLocal"))) {
            salesByIdLocal.put(idKey, sale);
        }
        return reply(sale);
    }

    static boolean annulled(String rta) {
        int code = number(rta);
        return code == 101 || code == 402 || (code >= 301 && code <= 313);
    }

    static String operationType(String tipo, Map<String, String> product) {
        if (product != null && "SUBE".equalsIgnoreCase(product.get("empresa"))) return "SUBE";
        return tipo.equals("1") ? "RECARGA" : tipo.equals("4") ? "VENTA PIN" : "COBRO FACTURA";
    }

    static Map<String, String> reply(Map<String, String> sale) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : new String[]{"codigoRta", "mensaje", "nroTransaccionProveedor", "nroPin", "nroSeriePin", "vencimientoPin"}) {
            if (sale.get(key) != null) out.put(key, sale.get(key));
        }
        return out;
    }

    List<Map<String, String>> salesOf(String cuenta, Map<String, String> in) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : sales) {
            if (s.get("cuenta").equals(cuenta) && (blank(in.get("fecha")) || s.get("timestamp").startsWith(in.get("fecha")))
                    && matches(s.get("estado"), in.get("estado"))
                    && (blank(in.get("producto")) || in.get("producto").equals("0") || in.get("producto").equals(s.get("producto")))) {
                out.add(s);
            }
        }
        return out;
    }

    List<Map<String, String>> consultarVentas(String cuenta, Map<String, String> in) {
        return saleRows(salesOf(cuenta, in));
    }

    /** One row per product and state: numeroOperacion holds the count, monto the total; no timestamp. */
    List<Map<String, String>> consultarResumen(String cuenta, Map<String, String> in) {
        Map<String, Map<String, String>> rows = new LinkedHashMap<>();
        for (Map<String, String> s : salesOf(cuenta, in)) {
            Map<String, String> row = rows.computeIfAbsent(s.get("producto") + "/" + s.get("estado"), k -> map(
                    "descripcionProducto", s.get("descripcionProducto"), "tipoOperacion", s.get("tipoOperacion"), "datos", "Total",
                    "estado", s.get("estado"), "descripcionEstado", s.get("descripcionEstado"), "numeroOperacion", "0", "monto", "0.00"));
            row.put("numeroOperacion", String.valueOf(number(row.get("numeroOperacion")) + 1));
            row.put("monto", pesos(cents(row.get("monto")) + cents(s.get("monto"))));
        }
        return new ArrayList<>(rows.values());
    }

    List<Map<String, String>> consultarPorNumero(String cuenta, Map<String, String> in) {
        List<Map<String, String>> found = new ArrayList<>();
        boolean any = !blank(in.get("codArea")) || !blank(in.get("numero")) || !blank(in.get("numeroOperacion"));
        for (Map<String, String> s : sales) {
            if (any && s.get("cuenta").equals(cuenta)
                    && (blank(in.get("numeroOperacion")) || in.get("numeroOperacion").equals(s.get("numeroOperacion")))
                    && (blank(in.get("codArea")) || in.get("codArea").equals(s.get("codArea")))
                    && (blank(in.get("numero")) || in.get("numero").equals(s.get("numero")) || in.get("numero").equals(s.get("datos")))) {
                found.add(s);
            }
        }
        return found.isEmpty() ? List.of(map("codigoRta", "301", "mensaje", "Numero de operacion o linea inexistente")) : saleRows(found);
    }

    static List<Map<String, String>> saleRows(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : list) {
            Map<String, String> row = new LinkedHashMap<>(s);
            row.remove("codigoRta");
            row.remove("mensaje");
            out.add(row);
        }
        return out;
    }

    // ---------------------------------------------------------------- transfers between accounts

    Map<String, String> sellProduct(Map<String, String> user, Map<String, String> in) {
        Map<String, String> buyer = accounts.get(in.get("contraparte"));
        if (buyer == null || !user.get("cuenta").equals(buyer.get("padre"))) {
            return answer("1", "mensaje", "La cuenta destino no pertenece al distribuidor");
        }
        Map<String, String> op = transfer(user, user.get("cuenta"), buyer.get("numero"), in, "VENTA DE SALDO");
        if (op.get("producto") == null || cents(op.get("monto")) <= 0) {
            return answer("1", "mensaje", "Importe o producto invalido");
        }
        String error = move(op);
        if (error != null) {
            return answer("101", "mensaje", error);
        }
        transfers.add(op);
        return answer("0", "mensaje", "Venta de saldo realizada. Operacion " + op.get("numeroOperacion"));
    }

    Map<String, String> requestBalance(Map<String, String> user, Map<String, String> in) {
        String parent = accounts.get(user.get("cuenta")).get("padre");
        if (!accounts.containsKey(parent)) {
            return answer("1", "mensaje", "La cuenta no tiene distribuidor");
        }
        Map<String, String> op = transfer(user, parent, user.get("cuenta"), in, "SOLICITUD DE SALDO");
        if (op.get("producto") == null || cents(op.get("monto")) <= 0) {
            return answer("1", "mensaje", "Importe o producto invalido");
        }
        op.put("estado", "P");
        transfers.add(op);
        return answer("0", "mensaje", "Solicitud de saldo enviada. Operacion " + op.get("numeroOperacion"));
    }

    /** A new treasury operation: parte gives balance, contraparte receives it; monto from pesos. */
    Map<String, String> transfer(Map<String, String> user, String parte, String contraparte, Map<String, String> in, String tipo) {
        String pool = List.of(POOLS).contains(in.get("producto")) ? in.get("producto") : null;
        sequence++;
        return map("numeroOperacion", String.valueOf(sequence), "transaccionId", "OP" + sequence, "fecha", LocalDate.now().toString(),
                "parte", parte, "contraparte", contraparte, "monto", pesos(amount(in.get("monto")) * 100), "producto", pool,
                "descripcionProducto", poolName(pool), "estado", "C", "tipoOperacion", tipo, "usuario", user.get("usuario"),
                "observaciones", in.getOrDefault("obs", ""));
    }

    /** Moves the operation's amount from parte to contraparte; returns an error text or null. */
    String move(Map<String, String> op) {
        Map<String, String> from = accounts.get(op.get("parte")), to = accounts.get(op.get("contraparte"));
        String pool = op.get("producto");
        long value = cents(op.get("monto"));
        if (amount(from.get(pool)) < value) {
            return "Saldo insuficiente";
        }
        from.put(pool, String.valueOf(amount(from.get(pool)) - value));
        to.put(pool, String.valueOf(amount(to.get(pool)) + value));
        return null;
    }

    List<Map<String, String>> getInvoices(String cuenta, Map<String, String> in) {
        List<Map<String, String>> out = new ArrayList<>();
        boolean ventas = "V".equals(in.get("tipo"));
        String filter = leadingDigits(in.get("cuentaFiltro"));
        for (Map<String, String> op : transfers) {
            if ((ventas ? op.get("parte") : op.get("contraparte")).equals(cuenta) && (blank(in.get("fecha")) || op.get("fecha").equals(in.get("fecha")))
                    && matches(op.get("estado"), in.get("estado"))
                    && (filter.isEmpty() || filter.equals(op.get("parte")) || filter.equals(op.get("contraparte")))) {
                Map<String, String> row = new LinkedHashMap<>(op);
                row.put("descripcionEstado", stateName(op.get("estado")));
                flags(row, op.get("estado").equals("P"), op.get("parte").equals(cuenta), op.get("contraparte").equals(cuenta));
                out.add(row);
            }
        }
        return out;
    }

    /** Pending only: the giving/receiving side may confirm and annul; the side that asked may annul and delete. */
    static void flags(Map<String, String> row, boolean pending, boolean approver, boolean requester) {
        row.put("puedeModificar", "false");
        row.put("puedeConfirmar", String.valueOf(pending && approver));
        row.put("puedeAnular", String.valueOf(pending && (approver || requester)));
        row.put("puedeBorrar", String.valueOf(pending && requester));
    }

    Map<String, String> performTransactionAction(String cuenta, String transaccionId, String accion) {
        for (List<Map<String, String>> records : List.of(transfers, deposits)) {
            for (Map<String, String> record : records) {
                if (!record.get("transaccionId").equals(transaccionId)) {
                    continue;
                }
                boolean deposit = records == deposits;
                boolean pending = record.get("estado").equals("P");
                boolean approver = cuenta.equals(deposit ? receiver(record) : record.get("parte"));
                boolean requester = cuenta.equals(record.get(deposit ? "parte" : "contraparte"));
                Map<String, String> row = new HashMap<>();
                flags(row, pending, approver, requester);
                String flag = "1".equals(accion) ? "puedeConfirmar" : "2".equals(accion) ? "puedeAnular" : "3".equals(accion) ? "puedeBorrar" : null;
                if (flag == null || !row.get(flag).equals("true")) {
                    return answer("1", "mensaje", "La operacion no admite esa accion");
                }
                if (flag.equals("puedeConfirmar") && !deposit) {
                    String error = move(record);
                    if (error != null) {
                        return answer("101", "mensaje", error);
                    }
                }
                if (flag.equals("puedeBorrar")) {
                    records.remove(record);
                } else {
                    record.put("estado", flag.equals("puedeConfirmar") ? "C" : "A");
                }
                return answer("0", "mensaje", "Operacion " + (flag.equals("puedeConfirmar") ? "confirmada" : flag.equals("puedeAnular") ? "anulada" : "borrada"));
            }
        }
        return answer("1", "mensaje", "Operacion inexistente");
    }

    // ---------------------------------------------------------------- deposits

    static final Map<String, String> PAYMENT_FORMS = Map.of("EFVO", "Efectivo", "000368", "Cheque", "000369", "Transferencia bancaria",
            "000316", "Deposito autoservicio", "000315", "Deposito por ventanilla", "000352", "BANELCO / LINK");

    /** parte = the reporting account, contraparte = the account whose debt it pays (a child for a DIST's cash report). */
    Map<String, String> reportDeposit(Map<String, String> user, Map<String, String> in) {
        String cuenta = user.get("cuenta");
        String forma = in.get("formaPago");
        String target = blank(in.get("contraparte")) || in.get("contraparte").equals("0") ? cuenta : in.get("contraparte");
        Map<String, String> bank = find(list("bank"), "cuentaBancariaObjectId", in.get("cuentaBancariaId"));
        if (!PAYMENT_FORMS.containsKey(forma) || amount(in.get("monto")) <= 0 || blank(in.get("fecha"))
                || !accounts.containsKey(target) || !(target.equals(cuenta) || cuenta.equals(accounts.get(target).get("padre")))
                || (!blank(in.get("cuentaBancariaId")) && bank == null)) {
            return answer("1", "mensaje", "Datos del deposito invalidos");
        }
        sequence++;
        String datos = PAYMENT_FORMS.get(forma) + (bank != null ? " " + bank.get("bancoNombre") + " " + bank.get("cuentaNumero") : "");
        if (!blank(in.get("nroOperacion"))) datos += " op. " + in.get("nroOperacion");
        if (!blank(in.get("nroSobre")) && !in.get("nroSobre").equals("0")) datos += " sobre " + in.get("nroSobre");
        deposits.add(map("numeroOperacion", String.valueOf(sequence), "transaccionId", "DP" + sequence, "fecha", in.get("fecha"),
                "parte", cuenta, "contraparte", target, "monto", pesos(amount(in.get("monto")) * 100), "estado", "P",
                "tipo", forma.equals("EFVO") ? "E" : "D", "tipoOperacion", forma.equals("EFVO") ? "EFECTIVO" : "DEPOSITO",
                "formaPago", forma, "formaLiquidacion", PAYMENT_FORMS.get(forma), "datos", datos, "usuario", user.get("usuario"),
                "sucursal", in.getOrDefault("sucursal", ""), "tarjetaDepositoObjectId", in.getOrDefault("tarjetaDepositoId", ""),
                "observaciones", in.getOrDefault("obs", "")));
        return answer("0", "mensaje", "Deposito informado. Operacion " + sequence);
    }

    /** Who confirms a deposit: the parent of the account it pays, or that account itself at the top. */
    String receiver(Map<String, String> deposit) {
        String parent = accounts.get(deposit.get("contraparte")).get("padre");
        return accounts.containsKey(parent) ? parent : deposit.get("contraparte");
    }

    List<Map<String, String>> getDeposits(String cuenta, Map<String, String> in) {
        List<Map<String, String>> out = new ArrayList<>();
        String filter = leadingDigits(in.get("cuentaFiltro"));
        for (Map<String, String> d : deposits) {
            boolean approver = cuenta.equals(receiver(d));
            boolean requester = cuenta.equals(d.get("parte"));
            if ((approver || requester || cuenta.equals(d.get("contraparte"))) && (blank(in.get("fecha")) || d.get("fecha").equals(in.get("fecha")))
                    && matches(d.get("estado"), in.get("estado")) && matches(d.get("tipo"), in.get("tipoDeposito"))
                    && (filter.isEmpty() || filter.equals(d.get("parte")) || filter.equals(d.get("contraparte")))) {
                Map<String, String> row = new LinkedHashMap<>(d);
                row.put("descripcionEstado", stateName(d.get("estado")));
                flags(row, d.get("estado").equals("P"), approver, requester);
                out.add(row);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- account statement, claims, new accounts

    /**
     * Movements of the account (or of the child contraparte) from fecha on: confirmed transfers it received are
     * debits, confirmed deposits that pay its debt are credits; saldo is the running debt in pesos. pendientes=true
     * lists the pending ones instead, each with its own open amount as saldo (the app sums them), and with contraparte 0
     * those of the accounts whose parent it is too. producto
     * 413/3297/2156 keeps only transfers of that pool.
     */
    List<Map<String, String>> getAccountStatement(String cuenta, Map<String, String> in) {
        boolean all = blank(in.get("contraparte")) || in.get("contraparte").equals("0");
        String target = all ? cuenta : in.get("contraparte");
        if (!target.equals(cuenta) && !cuenta.equals(accounts.getOrDefault(target, Map.of()).get("padre"))) {
            return new ArrayList<>();
        }
        String estado = "true".equals(in.get("pendientes")) ? "P" : "C";
        // pending movements of counterparty 0: the caller's own and those of each account whose parent it is
        Predicate<String> listed = c -> c.equals(target) || all && estado.equals("P") && cuenta.equals(accounts.getOrDefault(c, Map.of()).get("padre"));
        String pool = blank(in.get("producto")) || in.get("producto").equals("0") ? null : in.get("producto");
        List<Map<String, String>> moves = new ArrayList<>();
        for (Map<String, String> op : transfers) {
            if (listed.test(op.get("contraparte")) && op.get("estado").equals(estado) && (pool == null || pool.equals(op.get("producto")))) {
                moves.add(map("numeroOperacion", op.get("numeroOperacion"), "fecha", op.get("fecha"), "datos", op.get("tipoOperacion") + " " + op.get("descripcionProducto"),
                        "debitos", op.get("monto"), "creditos", "0.00", "observaciones", op.get("observaciones"), "parte", op.get("contraparte"), "contraparte", op.get("parte")));
            }
        }
        for (Map<String, String> d : deposits) {
            if (pool == null && listed.test(d.get("contraparte")) && d.get("estado").equals(estado)) {
                moves.add(map("numeroOperacion", d.get("numeroOperacion"), "fecha", d.get("fecha"), "datos", d.get("datos"),
                        "debitos", "0.00", "creditos", d.get("monto"), "observaciones", d.get("observaciones"), "parte", d.get("contraparte"), "contraparte", receiver(d)));
            }
        }
        moves.sort((a, b) -> a.get("fecha").equals(b.get("fecha")) ? Integer.compare(number(a.get("numeroOperacion")), number(b.get("numeroOperacion")))
                : a.get("fecha").compareTo(b.get("fecha")));
        List<Map<String, String>> out = new ArrayList<>();
        long saldo = 0;
        for (Map<String, String> m : moves) {
            saldo = (estado.equals("P") ? 0 : saldo) + cents(m.get("debitos")) - cents(m.get("creditos"));
            m.put("saldo", pesos(saldo));
            if (blank(in.get("fecha")) || m.get("fecha").compareTo(in.get("fecha")) >= 0) {
                out.add(m);
            }
        }
        return out;
    }

    Map<String, String> createClaim(Map<String, String> user, Map<String, String> in) {
        if (blank(in.get("texto")) || blank(in.get("tipo"))) {
            return null; // the app reads any non-null answer as sent, so a refused claim gets no answer
        }
        sequence++;
        String cuenta = user.get("cuenta");
        claims.add(map("numeroOperacion", String.valueOf(sequence), "transaccionId", "RC" + sequence, "tipo", in.get("tipo"),
                "fecha", dateOr(in.get("fecha")), "parte", cuenta, "contraparte", accounts.get(cuenta).get("padre"), "estado", "P",
                "descripcionEstado", stateName("P"), "usuario", user.get("usuario"), "observaciones", in.get("texto"), "respuesta", ""));
        return answer("0", "mensaje", "Enviado. Operacion " + sequence);
    }

    List<Map<String, String>> getClaims(String cuenta, Map<String, String> in) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : claims) {
            if (c.get("parte").equals(cuenta) && (blank(in.get("fecha")) || c.get("fecha").equals(in.get("fecha")))
                    && matches(c.get("estado"), in.get("estado")) && matches(c.get("tipo"), in.get("tipo"))) {
                out.add(new LinkedHashMap<>(c));
            }
        }
        return out;
    }

    /**
     * A new child account of the caller with zero balances, and its login usuarioCuenta, whose first password is the
     * new account's number (told in the answer). The address fields are kept with the account.
     */
    Map<String, String> createBusinessAccount(Map<String, String> user, Map<String, String> in) {
        if (blank(in.get("descripcion")) || in.get("descripcion").contains("-")) {
            return answer("1", "mensaje", "Descripcion invalida");
        }
        if (blank(in.get("usuarioCuenta")) || users.containsKey(in.get("usuarioCuenta"))) {
            return answer("1", "mensaje", "El usuario falta o ya existe");
        }
        String numero = String.valueOf(accounts.keySet().stream().mapToInt(SstStandInServer::number).max().orElse(0) + 1);
        Map<String, String> account = map("numero", numero, "descripcion", in.get("descripcion"), "tipo", "DIST".equals(in.get("tipo")) ? "DIST" : "PV",
                "padre", user.get("cuenta"), "lista", in.getOrDefault("lista", ""), "413", "0", "3297", "0", "2156", "0");
        for (String key : new String[]{"calle", "numero", "codigoPostal", "telefono", "email", "provincia", "ciudad"}) {
            account.put("domicilio." + key, in.getOrDefault(key, ""));
        }
        accounts.put(numero, account);
        users.put(in.get("usuarioCuenta"), map("usuario", in.get("usuarioCuenta"), "clave", numero, "cuenta", numero,
                "cliente", user.get("cliente"), "rol", account.get("tipo")));
        return answer("0", "mensaje", "Alta cuenta " + numero + " " + in.get("descripcion") + ". Usuario " + in.get("usuarioCuenta") + ", clave inicial " + numero);
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, String> answer(String codigoRta, String key, String text) {
        return map("codigoRta", codigoRta, key, text);
    }

    static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Copies the given keys of each seed record (absent ones left out). */
    static List<Map<String, String>> copy(List<Map<String, String>> records, String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : records) {
            Map<String, String> row = new LinkedHashMap<>();
            for (String key : keys) {
                if (!blank(r.get(key))) row.put(key, r.get(key));
            }
            out.add(row);
        }
        return out;
    }

    static Map<String, String> find(List<Map<String, String>> records, String key, String value) {
        for (Map<String, String> r : records) {
            if (r.get(key).equals(value)) return r;
        }
        return null;
    }

    static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    /** An absent or empty filter matches everything; otherwise its first letter must equal the value. */
    static boolean matches(String value, String filter) {
        return blank(filter) || value.equals(filter.substring(0, 1));
    }

    static String dateOr(String fecha) {
        return blank(fecha) ? LocalDate.now().toString() : fecha;
    }

    static String leadingDigits(String s) {
        return s == null ? "" : s.replaceAll("^(\\d*).*$", "$1");
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A whole number as sent or stored ("1500": cents of a balance, or pesos of a sale call). */
    static long amount(String s) {
        return blank(s) ? 0 : Long.parseLong(s.trim());
    }

    /** Cents of a pesos text with a dot ("12.50"). */
    static long cents(String pesos) {
        return new java.math.BigDecimal(pesos.trim()).movePointRight(2).longValue();
    }

    static String pesos(long cents) {
        return java.math.BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static String stateName(String estado) {
        return estado.equals("C") ? "Confirmada" : estado.equals("A") ? "Anulada" : "Pendiente";
    }

    static String poolName(String pool) {
        return pool == null ? null : pool.equals("413") ? "Saldo Virtual" : pool.equals("3297") ? "Saldo SUBE" : "SUBE-E y Cobros";
    }

    /** JSON text of a map or a list of maps of Strings; non-ASCII as \\u escapes. */
    static String json(Object value) {
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(json(item));
            }
            return sb.append(']').toString();
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey().toString())).append(':').append(quote(e.getValue().toString()));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
