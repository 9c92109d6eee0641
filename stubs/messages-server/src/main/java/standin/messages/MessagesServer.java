/*
 * Replacement for the messages store the app backs up text messages, MMS and call logs to, which the project does
 * not have: the message service of the configuration's connections.mmUrl (under /mm/) and the object service of
 * connections.osgUrl (under /osg/) that keeps the MMS attachments, one small HTTP server on this machine's loopback
 * address. It keeps what the app sends in a folder, one per user (messages.json and objects/), and answers the
 * requests MessageManagerImpl and MessageIterator send from what it holds:
 *   POST   /mm/user/UID/messages                    import messages, answer each one's id and status
 *   GET    /mm/user/UID/messages?count&type&since&order  one page of messages and the link to the next
 *   DELETE /mm/user/UID/messages                    form field messageId, repeated
 *   GET    /mm/user/UID/messages/counts             the number of messages of each type
 *   GET    /mm/user/UID/messages/stats?granularity=day&period=MONTHS...  messages of the last months per type
 *   POST   /osg/user/UID/objects                    keep an attachment, answer its content token
 *   GET    /osg/user/UID/objects/ct/TOKEN/content   the attachment's bytes
 * Each request carries the app's Authorization: NWB token="..." header; a token the sign-in stand-in does not know
 * gets 401, another user's UID 403. StandInServers starts it on port 18473.
 */
package standin.messages;

import static standin.configserver.StandInHttp.send;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import standin.configserver.StandInHttp;
import standin.configserver.StandInServer;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessagesServer extends StandInServer {

    private static final Pattern MESSAGES = Pattern.compile("/mm/user/([^/]+)/messages(/counts|/stats)?/?");
    private static final Pattern OBJECTS = Pattern.compile("/osg/user/([^/]+)/objects(?:/ct/([^/]+)/content)?/?");
    private static final String[] TYPES = {"sms", "mms", "call", "rcs"};

    private final Path dataFolder;
    private final Function<String, String> userOfToken;

    public MessagesServer(int port, Path dataFolder, Function<String, String> userOfToken) throws IOException {
        this.dataFolder = dataFolder;
        this.userOfToken = userOfToken;
        serve(port, this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Matcher messages = MESSAGES.matcher(path);
            Matcher objects = OBJECTS.matcher(path);
            String uid = messages.matches() ? messages.group(1) : objects.matches() ? objects.group(1) : null;
            if (uid == null) {
                send(exchange, 404, null);
                return;
            }
            String user = StandInHttp.user(exchange, userOfToken);
            if (user == null) {
                send(exchange, 401, null);
                return;
            }
            if (!user.equals(uid)) {
                send(exchange, 403, null);
                return;
            }
            Path folder = dataFolder.resolve(URLEncoder.encode(user, StandardCharsets.UTF_8));
            synchronized (this) {
                String method = exchange.getRequestMethod();
                if (messages.matches()) {
                    answerMessages(exchange, method, messages.group(2), folder);
                } else if (objects.group(2) == null && "POST".equals(method)) {
                    keepObject(exchange, folder);
                } else if (objects.group(2) != null && "GET".equals(method)) {
                    sendObject(exchange, folder, objects.group(2));
                } else {
                    send(exchange, 405, null);
                }
            }
        } catch (RuntimeException e) {
            // a body the app's models do not describe
            send(exchange, 400, null);
        }
    }

    private void answerMessages(HttpExchange exchange, String method, String part, Path folder) throws IOException {
        Path file = folder.resolve("messages.json");
        JsonArray held = Files.isRegularFile(file)
                ? JsonParser.parseString(Files.readString(file)).getAsJsonArray() : new JsonArray();
        Map<String, List<String>> query = StandInHttp.fields(exchange.getRequestURI().getRawQuery());
        if ("/counts".equals(part) && "GET".equals(method)) {
            JsonObject counts = new JsonObject();
            for (String type : TYPES) {
                counts.addProperty(type, select(held, List.of(type), null).size());
            }
            counts.addProperty("total", held.size());
            send(exchange, 200, counts);
        } else if ("/stats".equals(part) && "GET".equals(method)) {
            send(exchange, 200, statistics(held, query));
        } else if (part != null) {
            send(exchange, 405, null);
        } else if ("POST".equals(method)) {
            JsonArray sent = JsonParser.parseString(StandInHttp.body(exchange)).getAsJsonObject().getAsJsonArray("messages");
            JsonArray results = new JsonArray();
            for (JsonElement element : sent) {
                JsonObject message = element.getAsJsonObject();
                JsonObject result = new JsonObject();
                if (message.has("correlationId")) {
                    result.add("correlationId", message.get("correlationId"));
                }
                // the message is kept under the id this store gives it; the device's own id stays as its externalId
                String id = UUID.randomUUID().toString();
                if (!message.has("externalId") && message.has("id")) {
                    message.add("externalId", message.get("id"));
                }
                message.addProperty("id", id);
                held.add(message);
                result.addProperty("id", id);
                result.addProperty("status", "CREATED");
                results.add(result);
            }
            StandInHttp.save(file, held);
            JsonObject answer = new JsonObject();
            answer.add("importResults", results);
            send(exchange, 200, answer);
        } else if ("DELETE".equals(method)) {
            List<String> ids = StandInHttp.fields(StandInHttp.body(exchange)).getOrDefault("messageId", List.of());
            JsonArray kept = new JsonArray();
            for (JsonElement message : held) {
                if (!ids.contains(message.getAsJsonObject().get("id").getAsString())) {
                    kept.add(message);
                }
            }
            StandInHttp.save(file, kept);
            send(exchange, 204, null);
        } else if ("GET".equals(method)) {
            send(exchange, 200, page(exchange, held, query));
        } else {
            send(exchange, 405, null);
        }
    }

    /** The messages of the asked types since the asked date, in the asked order, from the asked offset on. */
    private static JsonObject page(HttpExchange exchange, JsonArray held, Map<String, List<String>> query) {
        String since = first(query, "since");
        List<JsonObject> selected = select(held, query.get("type"), since == null ? null : Instant.parse(since));
        Comparator<JsonObject> byDate = Comparator.comparing(MessagesServer::date);
        selected.sort("desc".equals(first(query, "order")) ? byDate.reversed() : byDate);
        int count = first(query, "count") == null ? selected.size() : Math.max(1, Integer.parseInt(first(query, "count")));
        int offset = first(query, "offset") == null ? 0 : Integer.parseInt(first(query, "offset"));
        JsonArray messages = new JsonArray();
        for (int i = offset; i < Math.min(selected.size(), offset + count); i++) {
            messages.add(selected.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("messages", messages);
        JsonArray links = new JsonArray();
        if (offset + count < selected.size()) {
            // a network-path reference: the app's client resolves it with the scheme it called this server with
            String raw = exchange.getRequestURI().getRawQuery().replaceAll("&?offset=\\d+", "");
            JsonObject next = new JsonObject();
            next.addProperty("rel", "next");
            next.addProperty("href", "//" + exchange.getRequestHeaders().getFirst("Host")
                    + exchange.getRequestURI().getRawPath() + "?" + raw + "&offset=" + (offset + count));
            links.add(next);
        }
        page.add("links", links);
        return page;
    }

    /** For each type the number of messages and their bytes in each asked period of months back from today. */
    private static JsonObject statistics(JsonArray held, Map<String, List<String>> query) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject statistics = new JsonObject();
        statistics.addProperty("date", format.format(Date.from(now.toInstant())));
        statistics.addProperty("granularity", first(query, "granularity"));
        for (String type : TYPES) {
            JsonArray counts = new JsonArray();
            for (String period : query.getOrDefault("period", List.of())) {
                int months = Integer.parseInt(period);
                List<JsonObject> selected = select(held, List.of(type),
                        months > 0 ? now.minusMonths(months).toInstant() : null);
                long bytes = 0;
                for (JsonObject message : selected) {
                    bytes += message.has("body") ? message.get("body").getAsString().getBytes(StandardCharsets.UTF_8).length : 0;
                    for (JsonElement attachment : message.has("attachments") ? message.getAsJsonArray("attachments") : new JsonArray()) {
                        JsonElement size = attachment.getAsJsonObject().get("size");
                        bytes += size == null ? 0 : size.getAsLong();
                    }
                }
                JsonObject count = new JsonObject();
                count.addProperty("period", months);
                count.addProperty("count", selected.size());
                count.addProperty("bytes", bytes);
                counts.add(count);
            }
            statistics.add("call".equals(type) ? "calls" : type, counts);
        }
        return statistics;
    }

    private static List<JsonObject> select(JsonArray held, List<String> types, Instant since) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonElement element : held) {
            JsonObject message = element.getAsJsonObject();
            String type = message.has("type") ? message.get("type").getAsString() : "";
            if ((types == null || types.stream().anyMatch(type::equalsIgnoreCase))
                    && (since == null || !date(message).isBefore(since))) {
                selected.add(message);
            }
        }
        return selected;
    }

    /** A message's date: when it was received, else when it was sent. */
    private static Instant date(JsonObject message) {
        JsonElement date = message.has("received") ? message.get("received") : message.get("sent");
        return date == null ? Instant.EPOCH : Instant.parse(date.getAsString());
    }

    private void keepObject(HttpExchange exchange, Path folder) throws IOException {
        byte[] content = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String token = UUID.randomUUID().toString();
        Path objects = Files.createDirectories(folder.resolve("objects"));
        Files.write(objects.resolve(token), content);
        Files.writeString(objects.resolve(token + ".type"), type == null ? "application/octet-stream" : type);
        JsonObject answer = new JsonObject();
        answer.addProperty("checksum", StandInHttp.sha256(content));
        answer.addProperty("contentToken", token);
        answer.addProperty("contentType", type);
        answer.addProperty("size", content.length);
        send(exchange, 201, answer);
    }

    private void sendObject(HttpExchange exchange, Path folder, String token) throws IOException {
        Path object = folder.resolve("objects").resolve(token).normalize();
        if (!object.getParent().equals(folder.resolve("objects")) || !Files.isRegularFile(object)) {
            send(exchange, 404, null);
            return;
        }
        send(exchange, 200, Files.readString(object.resolveSibling(token + ".type")), Files.readAllBytes(object));
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
