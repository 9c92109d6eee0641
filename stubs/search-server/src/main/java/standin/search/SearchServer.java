/*
 * Replacement for the enhanced search service the app's EnhancedSearchApi calls (the served configuration's
 * search.url, <port>/search/): "GET user/<user>/suggestions" and "GET user/<user>/search". It holds no index of
 * its own: it answers from the files that the cloud storage replacement holds for the user (read through its
 * CloudStore from the index in <data folder>/cloud-storage/<user>/.meta/: each live file's path, checksum, which is
 * also its content token, and its Mime-Type and Timeline-Date attributes) and
 * from the tags the tagging replacement keeps for those files (<data folder>/tagging/<user>.json). A term matches
 * a file whose name contains it or one of whose tags starts with it, case ignored; "creationDate" ("yyyy-MM-dd" or
 * "start_end") keeps the files of those days. Results come grouped in the app's categories (photo for pictures and
 * videos, music, document).
 */
package standin.search;

import static standin.configserver.StandInHttp.error;
import static standin.configserver.StandInHttp.send;

import com.sun.net.httpserver.HttpExchange;

import standin.cloudstorage.CloudStore;
import standin.configserver.StandInHttp;
import standin.configserver.StandInServer;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class SearchServer extends StandInServer {

    private static final List<String> CATEGORIES = List.of("photo", "music", "document");
    /** The app's suggestion types of a file name and of a tag, by category (EnhancedSearchType). */
    private static final Map<String, Integer> NAME_TYPES = Map.of("photo", 14, "music", 34, "document", 41);
    private static final int PHOTO_TAG = 10;

    private final Path dataFolder;
    private final CloudStore cloudStore;
    private final Function<String, String> userOfToken;

    public SearchServer(int port, Path dataFolder, Function<String, String> userOfToken) throws IOException {
        this.dataFolder = dataFolder;
        this.cloudStore = new CloudStore(dataFolder.resolve("cloud-storage"));
        this.userOfToken = userOfToken;
        serve(port, this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            String user = StandInHttp.user(exchange, userOfToken);
            String[] path = StandInHttp.segments(exchange, "/search/user/");
            if (user == null || path == null || path.length != 2 || !path[0].equals(user) || !exchange.getRequestMethod().equals("GET")) {
                int status = user == null ? 401 : path == null || path.length != 2 ? 404 : 403;
                send(exchange, status, error(String.valueOf(status), status == 401 ? "Unknown or missing token"
                        : status == 404 ? "No such resource" : "Not this user's search"));
                return;
            }
            Map<String, String> query = StandInHttp.query(exchange);
            String term = query.getOrDefault("term", "").toLowerCase(Locale.ROOT).trim();
            List<String> categories = query.get("categories") == null || query.get("categories").isEmpty() ? CATEGORIES
                    : List.of(query.get("categories").split(","));
            List<Map<String, Object>> files = files(user);
            if (path[1].equals("suggestions")) {
                Set<Map<String, Object>> suggestions = new LinkedHashSet<>();
                for (Map<String, Object> file : files) {
                    if (!categories.contains(file.get("category"))) {
                        continue;
                    }
                    for (String tag : (List<String>) file.get("tags")) {
                        if (!term.isEmpty() && tag.toLowerCase(Locale.ROOT).startsWith(term)) {
                            suggestions.add(Map.of("type", PHOTO_TAG, "sugg", tag));
                        }
                    }
                    String name = (String) file.get("fileName");
                    if (!term.isEmpty() && name.toLowerCase(Locale.ROOT).contains(term)) {
                        suggestions.add(Map.of("type", NAME_TYPES.get(file.get("category")), "sugg", name));
                    }
                }
                int count = Integer.parseInt(query.getOrDefault("count", "10"));
                int skip = Integer.parseInt(query.getOrDefault("skip", "0"));
                send(exchange, 200, suggestions.stream().skip(skip).limit(count).toList());
            } else if (path[1].equals("search")) {
                String[] days = query.getOrDefault("creationDate", "").split("_");
                LocalDate from = days[0].isEmpty() ? null : LocalDate.parse(days[0]);
                LocalDate to = days.length > 1 ? LocalDate.parse(days[1]) : from;
                // The app sends the number of results it already shows as "count" and the page size as "page".
                int skip = Integer.parseInt(query.getOrDefault("count", "0"));
                int size = Integer.parseInt(query.getOrDefault("page", "50"));
                List<Object> answer = new ArrayList<>();
                for (String category : categories) {
                    List<Object> found = files.stream().filter(f -> f.get("category").equals(category)
                            && (term.isEmpty() || ((String) f.get("fileName")).toLowerCase(Locale.ROOT).contains(term)
                                || ((List<String>) f.get("tags")).stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).startsWith(term)))
                            && (from == null || !day(f).isBefore(from) && !day(f).isAfter(to)))
                            .map(f -> (Object) item(f)).toList();
                    if (!found.isEmpty()) {
                        answer.add(Map.of("category", category, "total", found.size(),
                                "items", found.stream().skip(skip).limit(size).toList()));
                    }
                }
                send(exchange, 200, answer);
            } else {
                send(exchange, 404, error("404", "No such resource"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error("400", String.valueOf(e.getMessage())));
        }
    }

    private static LocalDate day(Map<String, Object> file) {
        return Instant.ofEpochMilli((Long) file.get("timelineDate")).atZone(ZoneOffset.UTC).toLocalDate();
    }

    private static Map<String, Object> item(Map<String, Object> file) {
        Map<String, Object> item = new LinkedHashMap<>(file);
        item.remove("category");
        item.remove("tags");
        return item;
    }

    /** The user's live files in the cloud storage replacement's index, each with its tags from the tagging store. */
    private List<Map<String, Object>> files(String user) throws IOException {
        Map<String, List<String>> tags = new LinkedHashMap<>();
        Path tagging = dataFolder.resolve("tagging").resolve(user + ".json");
        for (Map<String, Object> file : (List<Map<String, Object>>) StandInHttp.load(tagging).getOrDefault("files", List.of())) {
            List<String> values = tags.computeIfAbsent((String) file.get("fileChecksum"), k -> new ArrayList<>());
            for (Map<String, Object> tag : (List<Map<String, Object>>) file.getOrDefault("tags", List.of())) {
                values.addAll((List<String>) tag.getOrDefault("values", List.of()));
            }
        }
        List<Map<String, Object>> files = new ArrayList<>();
        for (CloudStore.Repository repository : cloudStore.indexed(user).values()) {
            for (CloudStore.Item item : repository.live()) {
                if (item.folder) {
                    continue;
                }
                String mimeType = item.attributes.getOrDefault("Mime-Type", "application/octet-stream");
                String date = item.attributes.get("Timeline-Date");
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("category", mimeType.startsWith("image/") || mimeType.startsWith("video/") ? "photo"
                        : mimeType.startsWith("audio/") ? "music" : "document");
                file.put("checksum", item.checksum);
                file.put("contentToken", item.checksum);
                file.put("mimeType", mimeType);
                file.put("timelineDate", date != null && date.matches("\\d{4}-.*Z") ? Instant.parse(date).toEpochMilli() : item.mtime);
                file.put("repoPaths", List.of(repository.name + item.path));
                file.put("fileName", item.name());
                file.put("tags", tags.getOrDefault(item.checksum, List.of()));
                files.add(file);
            }
        }
        return files;
    }
}
