/*
 * What the replacement servers of stubs/ share: reading the signed-in user of a request from its token, its query
 * and body, answering JSON, and a plain JSON reader and writer (maps, lists, strings, numbers, booleans, null), so
 * that the servers run on the JDK alone. Each user's store is one JSON file under the server's data folder.
 */
package standin.configserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInHttp {

    private static final Pattern NWB_TOKEN = Pattern.compile("token=\"([^\"]*)\"");

    private StandInHttp() {
    }

    /** The user whose token the request's Authorization header carries ({@code NWB token="..."} or the bare token), or null. */
    public static String user(HttpExchange exchange, Function<String, String> userOfToken) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || authorization.isEmpty()) {
            return null;
        }
        Matcher matcher = NWB_TOKEN.matcher(authorization);
        return userOfToken.apply(matcher.find() ? matcher.group(1) : authorization.replaceFirst("^Bearer ", ""));
    }

    /** The decoded query parameters; a repeated name keeps its values joined with commas. */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.merge(name, value, (a, b) -> a + "," + b);
            }
        }
        return query;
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

    public static void send(HttpExchange exchange, int status, Object json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = write(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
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

    public static void save(Path file, Map<String, Object> store) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, write(store));
    }

    public static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private static void write(Object value, StringBuilder out) {
        if (value instanceof Map<?, ?> map) {
            out.append('{');
            String separator = "";
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                out.append(separator);
                write(String.valueOf(entry.getKey()), out);
                out.append(':');
                write(entry.getValue(), out);
                separator = ",";
            }
            out.append('}');
        } else if (value instanceof List<?> list) {
            out.append('[');
            for (int i = 0; i < list.size(); i++) {
                out.append(i == 0 ? "" : ",");
                write(list.get(i), out);
            }
            out.append(']');
        } else if (value instanceof String text) {
            out.append('"');
            for (char c : text.toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        } else if (value instanceof Double number && number == Math.rint(number) && !number.isInfinite()) {
            out.append(number.longValue());
        } else {
            out.append(value);
        }
    }

    /** Reads one JSON value: objects become LinkedHashMaps, arrays ArrayLists, numbers Doubles. */
    public static Object parse(String text) {
        int[] at = {0};
        Object value = parse(text, at);
        skipSpace(text, at);
        if (at[0] != text.length()) {
            throw new IllegalArgumentException("Unexpected text after the JSON value at " + at[0]);
        }
        return value;
    }

    private static Object parse(String text, int[] at) {
        skipSpace(text, at);
        if (at[0] >= text.length()) {
            throw new IllegalArgumentException("JSON ends early");
        }
        char c = text.charAt(at[0]);
        if (c == '{') {
            Map<String, Object> map = new LinkedHashMap<>();
            at[0]++;
            skipSpace(text, at);
            if (text.charAt(at[0]) == '}') {
                at[0]++;
                return map;
            }
            while (true) {
                skipSpace(text, at);
                String key = (String) parse(text, at);
                skipSpace(text, at);
                expect(text, at, ':');
                map.put(key, parse(text, at));
                skipSpace(text, at);
                if (text.charAt(at[0]++) == '}') {
                    return map;
                }
            }
        }
        if (c == '[') {
            List<Object> list = new ArrayList<>();
            at[0]++;
            skipSpace(text, at);
            if (text.charAt(at[0]) == ']') {
                at[0]++;
                return list;
            }
            while (true) {
                list.add(parse(text, at));
                skipSpace(text, at);
                if (text.charAt(at[0]++) == ']') {
                    return list;
                }
            }
        }
        if (c == '"') {
            StringBuilder out = new StringBuilder();
            at[0]++;
            while (text.charAt(at[0]) != '"') {
                char d = text.charAt(at[0]++);
                if (d == '\\') {
                    char e = text.charAt(at[0]++);
                    switch (e) {
                        case 'n' -> out.append('\n');
                        case 't' -> out.append('\t');
                        case 'r' -> out.append('\r');
                        case 'b' -> out.append('\b');
                        case 'f' -> out.append('\f');
                        case 'u' -> {
                            out.append((char) Integer.parseInt(text.substring(at[0], at[0] + 4), 16));
                            at[0] += 4;
                        }
                        default -> out.append(e);
                    }
                } else {
                    out.append(d);
                }
            }
            at[0]++;
            return out.toString();
        }
        for (String word : new String[] {"true", "false", "null"}) {
            if (text.startsWith(word, at[0])) {
                at[0] += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = at[0];
        while (at[0] < text.length() && "+-.eE0123456789".indexOf(text.charAt(at[0])) >= 0) {
            at[0]++;
        }
        if (start == at[0]) {
            throw new IllegalArgumentException("Unexpected '" + c + "' at " + start);
        }
        return Double.valueOf(text.substring(start, at[0]));
    }

    private static void skipSpace(String text, int[] at) {
        while (at[0] < text.length() && Character.isWhitespace(text.charAt(at[0]))) {
            at[0]++;
        }
    }

    private static void expect(String text, int[] at, char c) {
        if (text.charAt(at[0]++) != c) {
            throw new IllegalArgumentException("Expected '" + c + "' at " + (at[0] - 1));
        }
    }
}
