/*
 * In this stub, handle is synchronized, so requests are served one at a time. Deletes, likes and
 * unlikes change only the copy in memory and are never written back to the data file.
 */
package com.ixdelin.mobile.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's cloud server, which can't be had here: a small HTTP server on this
 * machine that answers the calls of cms CmsApiManager from a JSON data file kept in memory.
 * <p>
 * The data file: {"cms": {typeId: [Cms...]}, "replies": {cmsId: [Reply...]},
 * "reviews": {productId: [Comment...]}}. Calls:
 * GET /cms?typeId=, GET /replies?cmsId=, DELETE /replies/{id}, POST and DELETE /replies/{id}/zan
 * (like, unlike), GET /reviews?productId=&amp;page= (from 1, PAGE_SIZE a page). An unknown id
 * answers 404.
 * <p>
 * Start: see the README.
 */
public class CloudServer {

    public static final int PAGE_SIZE = 10;

    private final JsonObject data;
    private final HttpServer server;

    public CloudServer(String dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonElement answer = null;
        if (method.equals("GET") && path.length == 1 && path[0].equals("cms")) {
            answer = table("cms").get(String.valueOf(query.get("typeId")));
        } else if (method.equals("GET") && path.length == 1 && path[0].equals("replies")) {
            answer = table("replies").get(String.valueOf(query.get("cmsId")));
        } else if (method.equals("GET") && path.length == 1 && path[0].equals("reviews")) {
            answer = page(table("reviews").getAsJsonArray(String.valueOf(query.get("productId"))), query.get("page"));
        } else if (path.length >= 2 && path[0].equals("replies")) {
            answer = changeReply(method, path);
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Deletes, likes or unlikes the reply path[1]; null when there is no such reply or call.
     */
    private JsonElement changeReply(String method, String[] path) {
        for (Map.Entry<String, JsonElement> entry : table("replies").entrySet()) {
            JsonArray replies = entry.getValue().getAsJsonArray();
            for (int i = 0; i < replies.size(); i++) {
                JsonObject reply = replies.get(i).getAsJsonObject();
                if (!reply.get("id").getAsString().equals(path[1])) {
                    continue;
                }
                if (path.length == 2 && method.equals("DELETE")) {
                    return replies.remove(i);
                }
                if (path.length == 3 && path[2].equals("zan") && (method.equals("POST") || method.equals("DELETE"))) {
                    boolean zan = method.equals("POST");
                    // The count moves only when the like state flips, so repeating a like or an
                    // unlike leaves zanCount unchanged. A reply with no isZan counts as unliked.
                    if ((reply.has("isZan") && reply.get("isZan").getAsBoolean()) != zan) {
                        int count = reply.has("zanCount") ? reply.get("zanCount").getAsInt() : 0;
                        reply.addProperty("zanCount", zan ? count + 1 : count - 1);
                    }
                    reply.addProperty("isZan", zan);
                    return reply;
                }
                return null;
            }
        }
        return null;
    }

    private JsonArray page(JsonArray all, String page) {
        if (all == null) {
            return null;
        }
        // A missing page gives page 1. Page 0 or below gives an empty array, as does a page past
        // the end; for example, page 3 of 22 reviews gives items 20 and 21.
        int start = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        JsonArray result = new JsonArray();
        for (int i = Math.max(start, 0); i < all.size() && i < start + PAGE_SIZE; i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private JsonObject table(String name) {
        return data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: CloudServer DATA.json PORT");
            System.exit(2);
        }
        CloudServer cloudServer = new CloudServer(args[0], Integer.parseInt(args[1]));
        cloudServer.start();
        System.out.println("CloudServer listening on http://localhost:" + args[1] + "/");
    }
}
