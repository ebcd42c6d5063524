/*
 * Each request goes through handle, which records it and then, unless failing is set, picks an
 * answer by the path's first segment. JSON answers are wrapped as success (always true) and value,
 * the shape GetLogin reads. A setting changed through notifications/<guid>?active= stays changed
 * for later listings, since the map is updated in place. Image answers are 40 by 60 PNGs filled
 * with one colour taken from the hash of the name in the path.
 */
package com.dorvavo.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

/**
 * Stand-in for the API server and the analytics server, which can't be had here: a small HTTP
 * server on port 80 of this machine, where stubs/hosts points their names. It keeps the email
 * settings it is told, the events it receives and every request it gets, and serves its own small
 * catalogue of publisher apps, images made from their names, and custom-issue files.
 */
public class StandInServer {

    /** The title whose publisher's apps the catalogue holds. */
    public static final String TITLE_GUID = "title-1001";

    public final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();
    public final List<String> events = new CopyOnWriteArrayList<>();
    /** Each request as host, path and query. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** While set, every call is answered with an error 500. */
    public volatile boolean failing;

    private final Map<String, List<Map<String, String>>> mCatalogue = new LinkedHashMap<>();
    private final Gson mGson = new Gson();
    private HttpServer mServer;

    public StandInServer() {
        setting("title-1001", "Garden Weekly", true);
        setting("title-1002", "Rail Monthly", false);
        setting("title-1003", "Coast Walks", false);
        final List<Map<String, String>> apps = new ArrayList<>();
        apps.add(app("Garden Weekly", "com.dorvavo.gardenweekly"));
        apps.add(app("Rail Monthly", "com.dorvavo.railmonthly"));
        apps.add(app("Coast Walks", "com.dorvavo.coastwalks"));
        mCatalogue.put(TITLE_GUID, apps);
    }

    private void setting(String titleGuid, String title, boolean active) {
        final Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("titleGuid", titleGuid);
        setting.put("title", title);
        setting.put("active", active);
        settings.put(titleGuid, setting);
    }

    private static Map<String, String> app(String name, String packageName) {
        final Map<String, String> app = new LinkedHashMap<>();
        app.put("name", name);
        app.put("packageName", packageName);
        app.put("iconUrl", "http://api-test.example/image/" + packageName + ".png");
        return app;
    }

    public StandInServer start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        final URI uri = exchange.getRequestURI();
        final String[] path = uri.getPath().substring(1).split("/");
        final String query = uri.getQuery() == null ? "" : uri.getQuery();
        requests.add(exchange.getRequestHeaders().getFirst("Host") + uri);
        if (failing) {
            send(exchange, 500, "text/plain", "failing");
        } else if (path[0].equals("event")) {
            events.add(param(query, "name"));
            send(exchange, 200, "text/plain", "");
        } else if (path[0].equals("notifications") && path.length == 1) {
            json(exchange, new ArrayList<>(settings.values()));
        } else if (path[0].equals("notifications") && settings.containsKey(path[1])) {
            settings.get(path[1]).put("active", Boolean.parseBoolean(param(query, "active")));
            json(exchange, settings.get(path[1]));
        } else if (path[0].equals("logout")) {
            // The device goes on as a new anonymous user.
            json(exchange, UUID.randomUUID().toString());
        } else if (uri.getPath().equals("/publisher/apps")) {
            json(exchange, mCatalogue.getOrDefault(param(query, "titleguid"), new ArrayList<>()));
        } else if (path[0].equals("image")) {
            final BufferedImage image = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
            final Color colour = new Color(path[1].hashCode() & 0xFFFFFF);
            for (int x = 0; x < 40; x++) {
                for (int y = 0; y < 60; y++) {
                    image.setRGB(x, y, colour.getRGB());
                }
            }
            final ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else if (path[0].equals("custom") && path.length == 3) {
            send(exchange, 200, "application/octet-stream", "file " + path[2] + " of custom issue " + path[1]);
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private void json(HttpExchange exchange, Object value) throws IOException {
        final Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("value", value);
        send(exchange, 200, "application/json", mGson.toJson(answer));
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
