/*
 * Replacement for the collection manager that keeps the user's memories (stories and highlights) for the app's
 * CollectionApi (the served configuration's collectionManager.url, <port>/cm/). Each user's collections are kept in
 * <data folder>/collections/<user>.json: listing them (filtered by type and source, a page at a time), getting one
 * with a page of its items, putting one (its name, source, cover and client attributes; a new id makes a new
 * collection), patching its items (adding uris, of whose four ':'-separated parts the app reads the last two as the
 * file's repository and node id, removing by item id) and deleting it.
 * The service composes stories from the user's pictures itself; that does not run here, so the collections are
 * those put here.
 */
package standin.collections;

import static standin.configserver.StandInHttp.send;

import com.sun.net.httpserver.HttpExchange;

import standin.configserver.StandInHttp;
import standin.configserver.StandInServer;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class CollectionsServer extends StandInServer {

    private final Path folder;
    private final Function<String, String> userOfToken;

    public CollectionsServer(int port, Path dataFolder, Function<String, String> userOfToken) throws IOException {
        this.folder = dataFolder.resolve("collections");
        this.userOfToken = userOfToken;
        serve(port, this::answer);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            String user = StandInHttp.user(exchange, userOfToken);
            String[] path = StandInHttp.segments(exchange, "/cm/user/");
            if (user == null || path == null || !path[0].equals(user) || path.length < 2 || !path[1].equals("collections")) {
                fail(exchange, user == null ? 401 : path == null || path.length < 2 ? 404 : 403, user == null ? "1000" : "1001");
                return;
            }
            Path file = folder.resolve(user + ".json");
            Map<String, Object> store = StandInHttp.load(file);
            List<Map<String, Object>> collections = (List<Map<String, Object>>) store.computeIfAbsent("collections", k -> new ArrayList<>());
            Map<String, String> query = StandInHttp.query(exchange);
            String method = exchange.getRequestMethod();
            if (path.length == 2 && method.equals("GET")) {
                List<String> sources = query.containsKey("source") ? List.of(query.get("source").split(",")) : null;
                List<Map<String, Object>> chosen = collections.stream().filter(c -> (sources == null || sources.contains(c.get("source")))
                        && (query.get("type") == null || query.get("type").equals(c.get("type")))).toList();
                // "start" counts pages of "count" collections (the app asks for page n as start n - 1)
                int count = Integer.parseInt(query.getOrDefault("count", String.valueOf(Math.max(1, chosen.size()))));
                int start = Math.min(chosen.size(), Integer.parseInt(query.getOrDefault("start", "0")) * count);
                int end = Math.min(chosen.size(), start + count);
                send(exchange, 200, Map.of("first", start == 0, "last", end == chosen.size(),
                        "collections", chosen.subList(start, end).stream().map(c -> shown(c, 0, null)).toList()));
                return;
            }
            Map<String, Object> collection = path.length < 3 ? null
                    : collections.stream().filter(c -> path[2].equals(c.get("id"))).findFirst().orElse(null);
            String now = Instant.now().toString();
            if (path.length == 3 && method.equals("PUT")) {
                Map<String, Object> request = (Map<String, Object>) StandInHttp.parse(StandInHttp.body(exchange));
                if (collection == null) {
                    collection = new LinkedHashMap<>(Map.of("id", path[2], "type", "STORY", "source", "USER", "creationDate", now,
                            "clientAttributes", new ArrayList<>(), "collectionItems", new ArrayList<>()));
                    collections.add(collection);
                }
                for (String key : new String[] {"name", "source", "coverItem"}) {
                    if (request.get(key) != null) {
                        collection.put(key, request.get(key));
                    }
                }
                List<Map<String, Object>> attributes = (List<Map<String, Object>>) collection.get("clientAttributes");
                List<Object> removed = (List<Object>) request.getOrDefault("removeClientAttributes", List.of());
                List<Map<String, Object>> upserted = (List<Map<String, Object>>) request.getOrDefault("upsertClientAttributes", List.of());
                attributes.removeIf(a -> removed.contains(a.get("name")) || upserted.stream().anyMatch(u -> u.get("name").equals(a.get("name"))));
                attributes.addAll(upserted);
            } else if (collection == null) {
                fail(exchange, 404, "2000");
                return;
            } else if (path.length == 3 && method.equals("DELETE")) {
                collections.remove(collection);
                StandInHttp.save(file, store);
                send(exchange, 204, null);
                return;
            } else if (path.length == 4 && path[3].equals("items") && method.equals("PATCH")) {
                Map<String, Object> request = (Map<String, Object>) StandInHttp.parse(StandInHttp.body(exchange));
                List<Map<String, Object>> items = (List<Map<String, Object>>) collection.get("collectionItems");
                List<Object> removed = (List<Object>) request.getOrDefault("removeItems", List.of());
                items.removeIf(item -> removed.contains(item.get("id")));
                int at = items.size();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).get("id").equals(request.get("addItemsAfterPositionId"))) {
                        at = i + 1;
                    }
                }
                int next = items.stream().mapToInt(item -> Integer.parseInt((String) item.get("id"))).max().orElse(0);
                for (Object uri : (List<Object>) request.getOrDefault("addItems", List.of())) {
                    items.add(at++, new LinkedHashMap<>(Map.of("id", String.valueOf(++next), "uri", uri)));
                }
            } else if (path.length == 3 && method.equals("GET")) {
                Integer count = query.containsKey("count") ? Integer.valueOf(query.get("count")) : null;
                send(exchange, 200, shown(collection, Integer.parseInt(query.getOrDefault("start", "0")) * (count == null ? 0 : count), count));
                return;
            } else {
                fail(exchange, 405, "1003");
                return;
            }
            collection.put("lastModifiedDate", now);
            StandInHttp.save(file, store);
            send(exchange, 200, shown(collection, 0, null));
        } catch (RuntimeException e) {
            fail(exchange, 400, "1002");
        }
    }

    /** The error answer the app's collection client reads: the status, and the code in the X-error-code header. */
    private static void fail(HttpExchange exchange, int status, String code) throws IOException {
        exchange.getResponseHeaders().set("X-error-code", code);
        send(exchange, status, Map.of("errorCode", status, "errorMessage", code));
    }

    /** A collection as the app's Collection2 reads it, with its number of items and the items from start (count of them). */
    private static Map<String, Object> shown(Map<String, Object> collection, int start, Integer count) {
        Map<String, Object> out = new LinkedHashMap<>(collection);
        List<Object> items = (List<Object>) collection.get("collectionItems");
        int from = Math.min(start, items.size());
        out.put("collectionItems", items.subList(from, count == null ? items.size() : Math.min(items.size(), from + count)));
        out.put("mediaItemsCount", items.size());
        out.putIfAbsent("lastModifiedDate", collection.get("creationDate"));
        return out;
    }
}
