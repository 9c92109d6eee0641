/*
 * Replacement for the tag manager and the people (SPM enrolment) service the app's TaggingApi and SpmApi call
 * (the served configuration's taggingManager.url, <port>/tm/, and spm.url, <port>/spm/). It keeps each user's
 * store in <data folder>/tagging/<user>.json and answers from it: the tags of the user's files and the persons
 * whose faces the files hold, the files of a tag or a person, a person's new name or cover face, moving a face off
 * a person, merging persons, and the tagging enrolment (get, enrol, withdraw). The service finds faces and labels
 * in the pictures itself; no such recognition runs here, so the "files" (fileChecksum, contentToken, timelineDate,
 * repositoryReferences, tags: [{tagKey, type, values}]) and "persons" (id, name, hidden, defaultFaceId,
 * faces: [{faceId, coordinates, fileChecksum}]) of the store are what was put there.
 */
package standin.tagging;

import static standin.configserver.StandInHttp.error;
import static standin.configserver.StandInHttp.send;

import com.sun.net.httpserver.HttpExchange;

import standin.configserver.StandInHttp;
import standin.configserver.StandInServer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class TaggingServer extends StandInServer {

    private final Path folder;
    private final Function<String, String> userOfToken;

    public TaggingServer(int port, Path dataFolder, Function<String, String> userOfToken) throws IOException {
        this.folder = dataFolder.resolve("tagging");
        this.userOfToken = userOfToken;
        serve(port, this::answer);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            String user = StandInHttp.user(exchange, userOfToken);
            if (user == null) {
                send(exchange, 401, error("401", "Unknown or missing token"));
                return;
            }
            String[] tm = StandInHttp.segments(exchange, "/tm/user/");
            String[] spm = StandInHttp.segments(exchange, "/spm/");
            String[] path = tm != null ? tm : spm;
            if (path == null || !path[0].equals(user)) {
                send(exchange, path == null ? 404 : 403, error(path == null ? "404" : "403", "Not this user's path"));
                return;
            }
            Path file = folder.resolve(user + ".json");
            Map<String, Object> store = StandInHttp.load(file);
            Map<String, String> query = StandInHttp.query(exchange);
            String method = exchange.getRequestMethod();
            String[] shape = Arrays.copyOfRange(path, 1, path.length);
            for (int i = 1; i < shape.length; i++) {
                if (List.of("tag", "person", "face", "file").contains(path[i])) {
                    shape[i] = "*";
                }
            }
            String route = method + " " + String.join("/", shape);
            if (spm != null) {
                if (!String.join("/", shape).equals("tagging/enrollment") || method.equals("PUT")) {
                    send(exchange, 404, error("404", "No such resource"));
                    return;
                }
                Map<String, Object> enrolment = (Map<String, Object>) store.computeIfAbsent("enrolment", k -> new LinkedHashMap<>());
                if (!method.equals("GET")) {
                    boolean enrol = method.equals("POST");
                    enrolment.put("enrolled", enrol);
                    enrolment.put(enrol ? "enrollmentTime" : "withdrawalTime", String.valueOf(System.currentTimeMillis()));
                    StandInHttp.save(file, store);
                }
                boolean enrolled = Boolean.TRUE.equals(enrolment.get("enrolled"));
                send(exchange, 200, Map.of("eligible", true, "enrolled", enrolled, "labelDetectionEnabled", enrolled,
                        "enrollmentTime", enrolment.getOrDefault("enrollmentTime", ""),
                        "withdrawalTime", enrolment.getOrDefault("withdrawalTime", ""), "lcid", user));
                return;
            }
            List<Map<String, Object>> files = (List<Map<String, Object>>) store.getOrDefault("files", new ArrayList<>());
            List<Map<String, Object>> persons = (List<Map<String, Object>>) store.getOrDefault("persons", new ArrayList<>());
            switch (route) {
                case "GET persons" -> send(exchange, 200, page("persons", persons.stream().filter(p -> !Boolean.TRUE.equals(p.get("hidden")))
                        .map(p -> person(p, files)).toList(), query));
                case "GET tags" -> send(exchange, 200, Map.of("tags", mostUsedTags(files, query)));
                case "GET tag/*/file" -> {
                    List<Object> tagged = files.stream().filter(f -> tagsOf(f).stream().anyMatch(t -> t.get("tagKey").equals(path[2])
                            || ((List<Object>) t.getOrDefault("values", List.of())).contains(path[2]))).map(TaggingServer::file).toList();
                    send(exchange, 200, fileLists("tagKey", path[2], tagged, query));
                }
                case "GET person/*/file" -> {
                    Map<String, Object> person = find(persons, path[2]);
                    if (person == null) {
                        send(exchange, 404, error("404", "No such person"));
                        return;
                    }
                    List<Object> faceFiles = faces(person).stream().map(f -> findFile(files, (String) f.get("fileChecksum")))
                            .distinct().map(TaggingServer::file).toList();
                    send(exchange, 200, fileLists("personId", path[2], faceFiles, query));
                }
                case "GET file/*/tags" -> send(exchange, 200, Map.of("tags", tagsOf(findFile(files, path[2])).stream().map(t -> Map.of(
                        "values", t.getOrDefault("values", List.of()), "hidden", false, "type", t.getOrDefault("type", ""), "tagKey", t.get("tagKey"),
                        "repositoryReferences", findFile(files, path[2]).getOrDefault("repositoryReferences", List.of()), "occurrences", List.of())).toList()));
                case "GET file/*/persons" -> send(exchange, 200, Map.of("persons", persons.stream()
                        .filter(p -> faces(p).stream().anyMatch(f -> path[2].equals(f.get("fileChecksum")))).map(p -> person(p, files)).toList()));
                case "PUT person/*" -> {
                    Map<String, Object> person = find(persons, path[2]);
                    String faceId = query.get("faceId");
                    if (person == null || (query.get("name") == null && faces(person).stream().noneMatch(f -> f.get("faceId").equals(faceId)))) {
                        send(exchange, 404, error("404", person == null ? "No such person" : "No such face of the person"));
                        return;
                    }
                    if (query.containsKey("name")) {
                        person.put("name", query.get("name"));
                    } else {
                        person.put("defaultFaceId", faceId);
                    }
                    StandInHttp.save(file, store);
                    send(exchange, 200, person(person, files));
                }
                case "DELETE person/*/face/*/file/*" -> {
                    Map<String, Object> person = find(persons, path[2]);
                    if (person == null || !faces(person).removeIf(f -> f.get("faceId").equals(path[4]) && f.get("fileChecksum").equals(path[6]))) {
                        send(exchange, 404, error("404", "No such face of the person"));
                        return;
                    }
                    StandInHttp.save(file, store);
                    send(exchange, 204, null);
                }
                case "POST person/*/merge" -> {
                    Map<String, Object> target = find(persons, path[2]);
                    List<Map<String, Object>> others = new ArrayList<>();
                    for (String id : StandInHttp.fields(StandInHttp.body(exchange)).getOrDefault("personIds", List.of())) {
                        others.add(find(persons, id));
                    }
                    if (target == null || others.contains(null) || others.contains(target)) {
                        send(exchange, 404, error("404", "No such person to merge"));
                        return;
                    }
                    for (Map<String, Object> other : others) {
                        faces(target).addAll(faces(other));
                        persons.remove(other);
                    }
                    StandInHttp.save(file, store);
                    send(exchange, 200, person(target, files));
                }
                default -> send(exchange, 404, error("404", "No such resource"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error("400", String.valueOf(e.getMessage())));
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> persons, String id) {
        return persons.stream().filter(p -> id.equals(p.get("id"))).findFirst().orElse(null);
    }

    private static Map<String, Object> findFile(List<Map<String, Object>> files, String checksum) {
        return files.stream().filter(f -> checksum.equals(f.get("fileChecksum"))).findFirst()
                .orElseGet(() -> new LinkedHashMap<>(Map.of("fileChecksum", checksum)));
    }

    private static List<Map<String, Object>> faces(Map<String, Object> person) {
        return (List<Map<String, Object>>) person.computeIfAbsent("faces", k -> new ArrayList<>());
    }

    private static List<Map<String, Object>> tagsOf(Map<String, Object> file) {
        return (List<Map<String, Object>>) file.getOrDefault("tags", List.of());
    }

    /** A file as the app's tagging File reads it. */
    private static Object file(Map<String, Object> file) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : new String[] {"fileChecksum", "contentToken", "timelineDate", "repositoryReferences"}) {
            if (file.get(key) != null) {
                out.put(key, file.get(key));
            }
        }
        out.put("hidden", false);
        return out;
    }

    /** A person as the app's Person reads it: the number of faces, the cover face (the chosen one, else the first). */
    private static Object person(Map<String, Object> person, List<Map<String, Object>> files) {
        List<Map<String, Object>> faces = faces(person);
        Map<String, Object> cover = faces.stream().filter(f -> f.get("faceId").equals(person.get("defaultFaceId"))).findFirst()
                .orElse(faces.isEmpty() ? null : faces.get(0));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", person.get("id"));
        out.put("name", person.getOrDefault("name", ""));
        out.put("hidden", Boolean.TRUE.equals(person.get("hidden")));
        out.put("nbOccurrences", faces.size());
        out.put("faces", faces.stream().map(f -> Map.of("faceId", f.get("faceId"), "coordinates", f.getOrDefault("coordinates", ""))).toList());
        if (cover != null) {
            out.put("defaultFace", Map.of("defaultFaceCoordinates", cover.getOrDefault("coordinates", ""),
                    "defaultFaceFileChecksum", cover.get("fileChecksum"),
                    "contentToken", findFile(files, (String) cover.get("fileChecksum")).getOrDefault("contentToken", "")));
        }
        return out;
    }

    /** The tags of all files, the most used first, as many as "count" asks for. */
    private static List<Object> mostUsedTags(List<Map<String, Object>> files, Map<String, String> query) {
        Map<String, List<Map<String, Object>>> byKey = new LinkedHashMap<>();
        for (Map<String, Object> file : files) {
            for (Map<String, Object> tag : tagsOf(file)) {
                byKey.computeIfAbsent((String) tag.get("tagKey"), k -> new ArrayList<>()).add(tag);
            }
        }
        return byKey.values().stream().sorted(Comparator.comparingInt(tags -> -tags.size()))
                .limit(Long.parseLong(query.getOrDefault("count", "100")))
                .map(tags -> (Object) Map.of("nbOccurrences", tags.size(), "hidden", false, "values", tags.get(0).getOrDefault("values", List.of()),
                        "defaultFile", Map.of(), "type", tags.get(0).getOrDefault("type", ""), "tagKey", tags.get(0).get("tagKey"))).toList();
    }

    private static Map<String, Object> fileLists(String key, String value, List<Object> files, Map<String, String> query) {
        Map<String, Object> page = page("files", files, query);
        page.put(key, value);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("fileLists", List.of(page));
        if (page.containsKey("nextPage")) {
            out.put("nextPage", page.get("nextPage"));
        }
        return out;
    }

    /** One page of a list: "page" is the offset the previous page handed out as nextPage, "count" its size. */
    static Map<String, Object> page(String name, List<Object> items, Map<String, String> query) {
        int from = Math.min(items.size(), Integer.parseInt(query.getOrDefault("page", "0")));
        int to = query.containsKey("count") ? Math.min(items.size(), from + Integer.parseInt(query.get("count"))) : items.size();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(name, items.subList(from, to));
        if (to < items.size()) {
            out.put("nextPage", String.valueOf(to));
        }
        return out;
    }
}
