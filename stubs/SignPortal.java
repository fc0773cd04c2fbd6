/*
 * A stand-in for the sign portal's service, not the service: it answers the login request at
 * Application/GetSignedData from the orders in stubs/applications.json, so that the program can be
 * run and tested on a machine that cannot reach the portal.
 */

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignPortal {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Sign portal stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the stand-in on 127.0.0.1 at the given port, 0 for any free one. */
    public static HttpServer start(int port) throws IOException {
        Map<String, JSONObject> orders = new HashMap<>();
        JSONArray list = new JSONArray(Files.readString(Paths.get("stubs", "applications.json")));
        for (int i = 0; i < list.length(); i++) {
            orders.put(list.getJSONObject(i).getString("applicationNo"), list.getJSONObject(i));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Application/GetSignedData", exchange -> reply(exchange, answer(orders,
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
        server.start();
        return server;
    }

    static JSONObject answer(Map<String, JSONObject> orders, String body) {
        String applicationNo, downloadKey;
        try {
            JSONObject request = new JSONObject(body);
            applicationNo = request.get("applicationNo").toString();
            downloadKey = request.get("downloadKey").toString();
        } catch (JSONException ex) {
            return message("error");
        }
        JSONObject order = orders.get(applicationNo);
        if (order == null) {
            return message("not-found");
        }
        if (!order.getString("downloadKey").equals(downloadKey)) {
            return message("Fail");
        }
        if (order.getString("status").equals("downloaded")) {
            return message("already");
        }
        if (!order.getString("status").equals("ready")) {
            return message("not-download");
        }
        LocalDate expiry = LocalDate.parse(order.getString("expiryDate"));
        if (expiry.isBefore(LocalDate.now())) {
            return message("expired").put("text", "Your order expired on " + expiry + ".");
        }
        JSONObject data = new JSONObject(order.toString());
        data.remove("downloadKey");
        data.remove("status");
        data.remove("expiryDate");
        return message("Success").put("data", data);
    }

    static JSONObject message(String message) {
        return new JSONObject().put("message", message);
    }

    static void reply(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
