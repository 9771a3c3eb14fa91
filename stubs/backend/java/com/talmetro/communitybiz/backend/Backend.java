/*
 * Serves the app's API from memory over the JDK HttpServer, bound to loopback. The constructor
 * parses backend_seed.json into state and merges the seeded order sections into one orders array
 * before any API class registers, because those classes read that merged array. serve strips
 * leading slashes from the path and sends a GET for a registered page to that page; every other
 * request goes to post. post logs the call, parses a body that starts with "{", resolves the token
 * header to a shop and refuses non-public apis that have none. Handlers run under the Backend's
 * lock.
 */
package com.talmetro.communitybiz.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the takeout platform's merchant backend (not available here): the app's API over
 * the JDK's HTTP server on loopback. State lives in memory, seeded from
 * backend_seed.json; every reply is computed from that state. Each area of the API registers its
 * endpoints from its own class.
 */
public class Backend {

    /** Answers one POST: body is the parsed JSON (empty object for "" or {}), shop the caller. */
    public interface Api {
        JsonObject handle(Backend backend, JsonObject body, JsonObject shop);
    }

    /** Answers one GET with raw bytes. */
    public interface Page {
        byte[] handle(Backend backend, Map<String, String> query, HttpExchange exchange) throws IOException;
    }

    private final Map<String, Api> apis = new HashMap<>();
    private final Set<String> publicApis = new HashSet<>();
    private final Map<String, Page> pages = new HashMap<>();
    /** token -> mobile of the shop it logs in. */
    public final Map<String, String> tokens = new HashMap<>();
    /** What the stand-in "sent" or logged, newest last (SMS codes, for example). */
    public final List<String> log = new ArrayList<>();
    /** Every api called, with its body, oldest first. */
    public final List<String> calls = new ArrayList<>();
    public final JsonObject state;
    private HttpServer server;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("/backend_seed.json")) {
            state = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Own, third-party and booked orders are seeded apart but kept as one list of orders.
        com.google.gson.JsonArray orders = new com.google.gson.JsonArray();
        for (String section : new String[]{"orders", "third_party_orders", "booked_orders"}) {
            if (state.has(section)) {
                orders.addAll(state.getAsJsonArray(section));
            }
        }
        state.add("orders", orders);
        AccountApi.register(this);
        OrderApi.register(this);
        ListApi.register(this);
        OtherOrderApi.register(this);
        BookedOrderApi.register(this);
        ShopApi.register(this);
        PrinterApi.register(this);
    }

    public void api(String name, Api api) {
        apis.put(name, api);
    }

    /** An api that needs no login. */
    public void publicApi(String name, Api api) {
        apis.put(name, api);
        publicApis.add(name);
    }

    public void page(String name, Page page) {
        pages.put(name, page);
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /** The shop of a mobile number, or null. */
    public JsonObject shop(String mobile) {
        for (JsonElement e : state.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", "0");
        reply.addProperty("message", "success");
        reply.add("data", data == null ? new JsonObject() : data);
        return reply;
    }

    public static JsonObject fail(String error, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("message", message);
        reply.add("data", new JsonObject());
        return reply;
    }

    /** A string field of the body, "" when missing. */
    public static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A deep copy, by parsing the element's text again (Gson 2.4 has no public deepCopy). */
    static JsonElement copy(JsonElement e) {
        return new JsonParser().parse(e.toString());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            synchronized (this) {
                // A GET to a name with no page falls through to post, so it is answered as an api
                // call with an empty body.
                if ("GET".equals(exchange.getRequestMethod()) && pages.containsKey(name)) {
                    reply = pages.get(name).handle(this, query(exchange.getRequestURI().getRawQuery()), exchange);
                    type = exchange.getResponseHeaders().getFirst("Content-Type");
                } else {
                    reply = post(name, exchange).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            reply = fail("500", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JsonObject post(String name, HttpExchange exchange) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        calls.add(name + " " + text);
        Api api = apis.get(name);
        if (api == null) {
            return fail("404", "unknown api " + name);
        }
        JsonObject body = new JsonObject();
        if (text.startsWith("{")) {
            body = new JsonParser().parse(text).getAsJsonObject();
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject shop = token == null ? null : shop(tokens.get(token));
        if (shop == null && !publicApis.contains(name)) {
            return fail("101", "请先登录");
        }
        return api.handle(this, body, shop);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                map.put(java.net.URLDecoder.decode(kv[0], "UTF-8"),
                        kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
