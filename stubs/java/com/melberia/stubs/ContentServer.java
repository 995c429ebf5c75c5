package com.melberia.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's content server, which can't be had here. It serves, on this machine, the
 * categories and items of stubs/content.json and the media files under stubs/, as the app asks
 * for them: cats, lists/{id}/{type}, list_sub_cat/{id}, listtoday/{type} and like/{ids}. Every
 * item is sent with each of the server's columns, null where it has no value. Answers are
 * {"statusCode":"200","result":[...]}, or {"statusCode":"404"} when nothing matches.
 */
public class ContentServer {

    private static final String[] COLUMNS = {"id", "title_kz", "title_ru", "title_ar", "text_kk", "text_tr", "text_ru",
            "text_ar", "cat_id", "sub_cat_id", "ayat", "ayat_page", "sura_number", "pray_type", "author", "image", "audio"};

    private static String base;
    private static HttpServer http;

    private final Path root;
    private final JsonObject content;

    private ContentServer(Path root) throws IOException {
        this.root = root;
        content = JsonParser.parseString(new String(Files.readAllBytes(root.resolve("content.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Starts the server once, on a free port of the loopback address (after stop(), on the same
     * port again), and points the app's "melberia.api" setting at it. Returns the API's base
     * address.
     */
    public static synchronized String start() throws IOException {
        if (http == null) {
            final ContentServer server = new ContentServer(Paths.get(System.getProperty("melberia.stubs", "stubs")));
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), base == null ? 0 : URI.create(base).getPort()), 0);
            http.createContext("/", exchange -> {
                try {
                    server.handle(exchange);
                } finally {
                    exchange.close();
                }
            });
            http.start();
            base = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
            System.setProperty("melberia.api", base);
        }
        return base;
    }

    /**
     * Takes the server down, as when the device has no network, until the next start().
     */
    public static synchronized void stop() {
        http.stop(0);
        http = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/api/")) {
            Path file = root.resolve(path.substring(1)).normalize();
            if (file.startsWith(root.normalize()) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
            return;
        }
        String[] parts = path.substring("/api/".length()).split("/");
        JsonArray result = new JsonArray();
        if (parts[0].equals("cats")) {
            result = content.getAsJsonArray("cats");
        } else {
            for (JsonElement element : content.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                if (matches(item, parts)) {
                    result.add(withColumns(item));
                }
            }
        }
        JsonObject answer = new JsonObject();
        if (result.size() == 0) {
            answer.addProperty("statusCode", "404");
        } else {
            answer.addProperty("statusCode", "200");
            answer.add("result", result);
        }
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean matches(JsonObject item, String[] parts) {
        boolean subCategoryRow = field(item, "cat_id").equals("subcat");
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "lists":
                // A category's own items of that type, and the rows of its sub-categories.
                return subCategoryRow ? field(item, "parent").equals(arg)
                        : field(item, "cat_id").equals(arg) && parts.length > 2 && field(item, "pray_type").equals(parts[2])
                        && field(item, "sub_cat_id").isEmpty();
            case "list_sub_cat":
                return !subCategoryRow && field(item, "sub_cat_id").equals(arg);
            case "listtoday":
                return !subCategoryRow && field(item, "pray_type").equals(arg);
            case "like":
                List<String> ids = Arrays.asList(arg.split(","));
                return !subCategoryRow && ids.contains(field(item, "id"));
            default:
                return false;
        }
    }

    private static String field(JsonObject item, String name) {
        return item.has(name) ? item.get(name).getAsString() : "";
    }

    private static JsonObject withColumns(JsonObject item) {
        JsonObject row = new JsonObject();
        for (String column : COLUMNS) {
            row.add(column, item.get(column));
        }
        return row;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
