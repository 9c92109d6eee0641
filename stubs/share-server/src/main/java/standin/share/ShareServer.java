/*
 * Replacement for the cloud share service the app's CloudShareApi calls (the served configuration's cloudShare.url,
 * <port>/share/). "POST <user>/shares" with the shared items (visibility, expiresIn, resources) makes a share and
 * answers it with its link; the share is kept in <data folder>/shares/<share id>.json, and the link
 * ("GET links/<share id>", open to anyone who has it, as a public share is) answers with the shared items.
 */
package standin.share;

import static standin.configserver.StandInHttp.error;
import static standin.configserver.StandInHttp.send;

import com.sun.net.httpserver.HttpExchange;

import standin.configserver.StandInHttp;
import standin.configserver.StandInServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class ShareServer extends StandInServer {

    private final Path folder;
    private final Function<String, String> userOfToken;

    public ShareServer(int port, Path dataFolder, Function<String, String> userOfToken) throws IOException {
        this.folder = dataFolder.resolve("shares");
        this.userOfToken = userOfToken;
        serve(port, this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            String[] path = StandInHttp.segments(exchange, "/share/");
            String method = exchange.getRequestMethod();
            if (path != null && path.length == 2 && path[0].equals("links") && method.equals("GET")) {
                Path file = folder.resolve(path[1].replaceAll("[^0-9a-f-]", "_") + ".json");
                if (!Files.isRegularFile(file)) {
                    send(exchange, 404, error("404", "No such share"));
                    return;
                }
                send(exchange, 200, StandInHttp.load(file));
                return;
            }
            if (path == null || path.length != 2 || !path[1].equals("shares") || !method.equals("POST")) {
                send(exchange, 404, error("404", "No such resource"));
                return;
            }
            String user = StandInHttp.user(exchange, userOfToken);
            if (user == null || !user.equals(path[0])) {
                send(exchange, user == null ? 401 : 403, error(user == null ? "401" : "403", "Not signed in as this user"));
                return;
            }
            Map<String, Object> request = (Map<String, Object>) StandInHttp.parse(StandInHttp.body(exchange));
            List<Object> resources = (List<Object>) request.get("resources");
            if (resources == null || resources.isEmpty()) {
                send(exchange, 400, error("400", "Nothing to share"));
                return;
            }
            String id = UUID.randomUUID().toString();
            String now = Instant.now().toString();
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("uid", id);
            share.put("links", List.of(Map.of("rel", "self", "href", "http://localhost:" + getPort() + "/share/links/" + id)));
            share.put("owner", Map.of("uid", user));
            share.put("sharer", Map.of("uid", user));
            share.put("visibility", request.getOrDefault("visibility", "public_"));
            share.put("expiresIn", request.getOrDefault("expiresIn", 0));
            share.put("resources", resources);
            share.put("totalResourceCount", resources.size());
            share.put("totalMemberCount", 0);
            share.put("creationDate", now);
            share.put("lastModifiedDate", now);
            StandInHttp.save(folder.resolve(id + ".json"), share);
            send(exchange, 201, share);
        } catch (RuntimeException e) {
            send(exchange, 400, error("400", String.valueOf(e.getMessage())));
        }
    }
}
