/*
 * Stand-in for the restaurant's register ("Kasse"), which this repository does not have.
 * A small HTTP/JSON service on port 8733 under /WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/
 * that answers every call the app makes, from its own store seeded from stubs/register-data.json:
 * GET_TBL_<X> reads the store, UpdateTBL_TEMP/TISCH/KUNDEN change it, ZahlenDrucken settles a
 * table's bill and SaldoZWS shows one, each printing the receipt as text on standard output (the
 * printer's stand-in); GET_TBL_GS and RESTGSSave read and store a voucher's value.
 * GET_TERMINALE is the register's licence check: it always answers 3 ("keine Lizenz für
 * Bestellterminal").
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=kasse.RegisterStandIn -Dexec.classpathScope=test
 */
package kasse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Locale;

public class RegisterStandIn {

    public static final int PORT = 8733;
    static final String SERVICE = "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/";
    static final int NO_TERMINAL_LICENCE = 3;

    private final HttpServer server;
    /** Tables by name (TEMP, TISCHE, KUNDEN, ...), each an array of rows; vouchers under GS. */
    private final JsonObject store;

    private RegisterStandIn(int port, Path data) throws IOException {
        store = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(SERVICE, this::handle);
    }

    public static RegisterStandIn start(int port, Path data) throws IOException {
        RegisterStandIn register = new RegisterStandIn(port, data);
        register.server.start();
        return register;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(PORT, Paths.get(args.length > 0 ? args[0] : "stubs/register-data.json"));
        System.out.println("Kasse stand-in on 127.0.0.1:" + PORT + SERVICE);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(SERVICE.length()).split("/");
        JsonElement answer;
        synchronized (store) {
            answer = "POST".equals(exchange.getRequestMethod())
                    ? post(path[0], JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)))
                    : get(path);
        }
        byte[] body = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement get(String[] path) {
        JsonObject answer = new JsonObject();
        String call = path[0];
        if (call.equals("GET_TERMINALE")) {
            answer.addProperty("GET_TERMINALEResult", NO_TERMINAL_LICENCE);
        } else if (call.equals("GET_TBL_GS") && path.length > 1) {
            JsonElement value = store.getAsJsonObject("GS").get(path[1]);
            answer.addProperty("GET_TBL_GSResult", value == null ? "" : value.getAsString());
        } else if (call.equals("RESTGSSave") && path.length > 3) {
            store.getAsJsonObject("GS").addProperty(path[1], path[3]);
            answer.addProperty("RESTGSSave", "true");
        } else if (call.startsWith("GET_TBL_") && store.has(call.substring(8))) {
            answer.add(call + "Result", store.get(call.substring(8)));
        } else {
            return null;
        }
        return answer;
    }

    private JsonElement post(String call, JsonElement body) {
        JsonObject row = body.getAsJsonObject();
        switch (call) {
            case "UpdateTBL_TEMP":
                JsonArray temp = store.getAsJsonArray("TEMP");
                remove(temp, row, "TpBonID", "TpTerminalID", "TpKassenID");
                if (!"delete".equals(text(row, "Funktion"))) temp.add(row);
                return new JsonObject();
            case "UpdateTBL_TISCH":
                updateTable(row);
                return new JsonObject();
            case "UpdateTBL_KUNDEN":
                JsonArray kunden = store.getAsJsonArray("KUNDEN");
                if (!remove(kunden, row, "Knummer")) {
                    long id = 0;
                    for (JsonElement k : kunden) id = Math.max(id, k.getAsJsonObject().get("ID").getAsLong());
                    row.addProperty("ID", id + 1);
                    row.addProperty("oKID", id + 1);
                }
                kunden.add(row);
                return new JsonObject();
            case "ZahlenDrucken":
                settle(row);
                return new JsonObject();
            case "SaldoZWS":
                JsonObject table = row.getAsJsonObject("RestTBL_TISCH");
                JsonArray bill = new JsonArray();
                for (JsonElement t : store.getAsJsonArray("TEMP")) {
                    if (sameTable(t.getAsJsonObject(), table)) bill.add(t);
                }
                print(text(row, "PrintFunktion"), table, text(row, "Zahlung"), bill);
                return new JsonObject();
            default:
                return null;
        }
    }

    /**
     * The paid rows leave the table, the rest stays on it; a table with no rest is freed. A split
     * (TischSplitten) books the moved rows onto the other table instead of printing them.
     */
    private void settle(JsonObject zahlen) {
        JsonObject table = zahlen.getAsJsonObject("RestTBL_TISCH");
        JsonArray paid = zahlen.getAsJsonArray("ZahlenTBL_TEMP");
        boolean split = "TischSplitten".equals(text(zahlen, "PrintFunktion"));
        if (!split) print(text(zahlen, "PrintFunktion"), table, text(zahlen, "Zahlung"), paid);
        JsonArray temp = store.getAsJsonArray("TEMP");
        for (Iterator<JsonElement> it = temp.iterator(); it.hasNext(); ) {
            if (sameTable(it.next().getAsJsonObject(), table)) it.remove();
        }
        JsonArray rest = zahlen.getAsJsonArray("RestTBL_TEMP");
        if (rest != null) temp.addAll(rest);
        table.addProperty("Aktive", rest == null || rest.size() == 0 ? 0 : 1);
        updateTable(table);
        if (split && paid != null) {
            temp.addAll(paid);
            JsonObject other = zahlen.getAsJsonObject("ZahlenTBL_TISCH");
            other.addProperty("Aktive", 1);
            updateTable(other);
        }
    }

    private void updateTable(JsonObject row) {
        JsonArray tische = store.getAsJsonArray("TISCHE");
        remove(tische, row, "BonNr", "KassenID");
        if (row.has("Aktive") && row.get("Aktive").getAsLong() != 0) tische.add(row);
    }

    private static boolean sameTable(JsonObject temp, JsonObject table) {
        return temp.get("TpBonID").getAsLong() == table.get("BonNr").getAsLong()
                && temp.get("TpKassenID").getAsLong() == table.get("KassenID").getAsLong();
    }

    /** Removes the rows that match row on all keys; says whether there was one. */
    private static boolean remove(JsonArray rows, JsonObject row, String... keys) {
        boolean found = false;
        for (int i = rows.size() - 1; i >= 0; i--) {
            boolean same = true;
            for (String key : keys) same &= String.valueOf(rows.get(i).getAsJsonObject().get(key)).equals(String.valueOf(row.get(key)));
            if (same) {
                rows.remove(i);
                found = true;
            }
        }
        return found;
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static void print(String title, JsonObject table, String payment, JsonArray rows) {
        StringBuilder receipt = new StringBuilder("==== " + title + " ====\nTisch " + table.get("TischNr") + "\n");
        double total = 0;
        for (JsonElement r : rows) {
            JsonObject t = r.getAsJsonObject();
            double line = t.get("TpProdPrice").getAsDouble() * t.get("TpProdVol").getAsLong();
            total += line;
            receipt.append(String.format(Locale.GERMANY, "%3d x %-24s %8.2f%n", t.get("TpProdVol").getAsLong(), text(t, "TpProdName"), line));
        }
        receipt.append(String.format(Locale.GERMANY, "Summe %30.2f%n", total));
        if (!payment.isEmpty()) receipt.append("Zahlung: ").append(payment).append('\n');
        System.out.print(receipt);
    }
}
