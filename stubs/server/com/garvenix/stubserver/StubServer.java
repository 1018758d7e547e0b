/*
 * Stand-in for the app's HTTP API server (RestClient's base URL "https://api.rewards-service.example/v1_1/"),
 * which cannot be had here. The JDK's com.sun.net.httpserver on 127.0.0.1 answers every call of ApiInterface
 * at its path, checks the signing RestClient adds (x-api-key, x-hash) and hands the call to Api, which keeps
 * the state. State is seeded from a JSON file read from the filesystem: the system property "stub.seed", or
 * else stubs/server/seed.json relative to the working directory (the project directory under Maven).
 */
package com.garvenix.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Starts with start(port) (0 = a free port); baseUrl() is what the app's api.base.url setting takes.
 * Alone: java com.garvenix.stubserver.StubServer [port] (default: system property "port", else 8080).
 */
public final class StubServer {

    /** Path prefix of the app's base URL. */
    static final String PREFIX = "/v1_1/";
    /** The app's AppConstants.API_KEY and API_SECRET, with which RestClient signs every request. */
    static final String API_KEY = "YOUR_API_KEY";
    static final String API_SECRET = "YOUR_API_SECRET";

    private final HttpServer http;
    private final Api api;

    private StubServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    public static StubServer start(int port) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))),
                StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StubServer server = new StubServer(http, new Api(new JsonParser().parse(seed).getAsJsonObject()));
        // No executor: calls are handled one at a time on the server's thread, so Api needs no locking.
        http.createContext(PREFIX, server::handle);
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        System.out.println("Stand-in API server at " + start(port).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        byte[] body = readAll(ex.getRequestBody());
        if ("GET".equals(ex.getRequestMethod())) {
            Api.Photo photo = api.photo(path);
            send(ex, photo == null ? 404 : 200, photo == null ? "text/plain" : photo.type, photo == null ? new byte[0] : photo.bytes);
            return;
        }
        // A multipart body (the profile edit) is signed over its first part; its JSON is the "post_data" part.
        byte[] signed = body;
        String json = new String(body, StandardCharsets.UTF_8);
        Api.Photo upload = null;
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            List<String[]> parts = parts(body, contentType);
            signed = parts.isEmpty() ? new byte[0] : parts.get(0)[2].getBytes(StandardCharsets.ISO_8859_1);
            json = "";
            for (String[] part : parts) {
                if ("post_data".equals(part[0])) json = new String(part[2].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if ("photo".equals(part[0])) upload = new Api.Photo(part[1], String.valueOf(URLConnection.guessContentTypeFromName(part[1])),
                        part[2].getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        JsonObject result;
        if (!API_KEY.equals(ex.getRequestHeaders().getFirst("x-api-key"))) {
            result = Api.fail("Invalid API key.");
        } else if (!hmacMd5(new String(signed, StandardCharsets.UTF_8)).equals(ex.getRequestHeaders().getFirst("x-hash"))) {
            result = Api.fail("Invalid hash.");
        } else {
            JsonObject in = json.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
            result = api.call(path, in, upload, "http://" + ex.getRequestHeaders().getFirst("Host") + PREFIX);
        }
        if (result == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.add("result", result);
        send(ex, 200, "application/json; charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Each part as {name, filename, body as ISO-8859-1 text (byte for byte), content type}. */
    private static List<String[]> parts(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        List<String[]> parts = new ArrayList<>();
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue; // the preamble and the closing "--"
            String head = chunk.substring(0, split);
            parts.add(new String[]{header(head, "name=\"([^\"]*)\""), header(head, "filename=\"([^\"]*)\""),
                    chunk.substring(split + 4, chunk.length() - 2), header(head, "(?i)Content-Type: *([^\r\n]*)")});
        }
        return parts;
    }

    private static String header(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : "";
    }

    /** As RestClient.sStringToHMACMD5: lowercase hex HMAC-MD5 of the text's ASCII bytes. */
    static String hmacMd5(String message) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(API_SECRET.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.US_ASCII))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
