/*
 * What the replacement servers of stubs/ share: reading the signed-in user of a request from its token, its query,
 * form and body, answering JSON (through Gson: maps, lists, strings, numbers, booleans, null) or other bytes, and
 * the SHA-256 of content. Each user's store is one JSON file under the server's data folder.
 */
package standin.configserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInHttp {

    /** Whole numbers are written without a fraction, as the app's JSON models read them into integer fields. */
    private static final Gson JSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (number, type, context) ->
                    number == Math.rint(number) && !number.isInfinite() ? new JsonPrimitive(number.longValue()) : new JsonPrimitive(number))
            .create();
    private static final Pattern NWB_TOKEN = Pattern.compile("token=\"([^\"]*)\"");

    private StandInHttp() {
    }

    /** The token the request's Authorization header carries ({@code NWB token="..."} or the bare token), or null. */
    public static String token(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || authorization.isEmpty()) {
            return null;
        }
        Matcher matcher = NWB_TOKEN.matcher(authorization);
        return matcher.find() ? matcher.group(1) : authorization.replaceFirst("^Bearer ", "");
    }

    /** The user whose token the request's Authorization header carries, or null. */
    public static String user(HttpExchange exchange, Function<String, String> userOfToken) {
        String token = token(exchange);
        return token == null ? null : userOfToken.apply(token);
    }

    /** The decoded fields of a query string or urlencoded form, each with its values as sent (name[] counts as name). */
    public static Map<String, List<String>> fields(String encoded) {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).replace("[]", "");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return fields;
    }

    /** The decoded fields of a query string or form; a repeated name keeps its values joined with commas. */
    public static Map<String, String> form(String encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        fields(encoded).forEach((name, values) -> form.put(name, String.join(",", values)));
        return form;
    }

    /** The decoded query parameters; a repeated name keeps its values joined with commas. */
    public static Map<String, String> query(HttpExchange exchange) {
        return form(exchange.getRequestURI().getRawQuery());
    }

    /** The path below {@code prefix}, split at "/" and decoded; null when the path is not under it. */
    public static String[] segments(HttpExchange exchange, String prefix) {
        String path = exchange.getRequestURI().getRawPath();
        if (!path.startsWith(prefix)) {
            return null;
        }
        String[] parts = path.substring(prefix.length()).replaceFirst("^/+", "").split("/", -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
        }
        return parts;
    }

    public static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Answers JSON; null answers no body. */
    public static void send(HttpExchange exchange, int status, Object json) throws IOException {
        send(exchange, status, json == null ? null : "application/json", json == null ? null : write(json).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers the bytes as {@code type} (no Content-Type when null); an empty or null body answers none. */
    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The SHA-256 of the bytes in lower case hex: a content's checksum. */
    public static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SHA-256 of the file's content in lower case hex, read as a stream: a stored file's checksum. */
    public static String sha256(Path file) throws IOException {
        try (DigestInputStream in = new DigestInputStream(Files.newInputStream(file), MessageDigest.getInstance("SHA-256"))) {
            in.transferTo(OutputStream.nullOutputStream());
            return HexFormat.of().formatHex(in.getMessageDigest().digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An error body in the shape the app's error lists read: {"errors":[{"code":..,"message":..}]}. */
    public static Map<String, Object> error(String code, String message) {
        return Map.of("errors", List.of(Map.of("code", code, "message", message)));
    }

    /** A user's stored JSON object, an empty one when nothing is stored yet. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> load(Path file) throws IOException {
        return Files.isRegularFile(file) ? (Map<String, Object>) parse(Files.readString(file)) : new LinkedHashMap<>();
    }

    public static void save(Path file, Object store) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, write(store));
    }

    public static String write(Object value) {
        return JSON.toJson(value);
    }

    /** Reads one JSON value: objects become maps, arrays lists, numbers Doubles. */
    public static Object parse(String text) {
        return JSON.fromJson(text, Object.class);
    }
}
