/*
 * Stand-in for the services the app only posts to: the rating prompt's feedback (the served configuration's
 * feedback.feedbackUrl, <port>/feedback), the analytics events of the search indexing processor (sip.url,
 * <port>/sip/) and the push notification registration (remoteNotifications.url, <port>/notifier, which the app
 * posts to at "/public/register/<user>"). Analytics and push services are not rebuilt: each post is kept, one JSON
 * line {"path", "query", "body"} in <data folder>/posts/<feedback|sip|notifier>.jsonl, and answered as taken; a
 * registration is answered SUCCESS when it carries the token of the user it names (401 otherwise). No push message
 * is ever sent.
 */
package standin.feedback;

import static standin.configserver.StandInHttp.error;
import static standin.configserver.StandInHttp.send;

import com.sun.net.httpserver.HttpExchange;

import standin.configserver.StandInHttp;
import standin.configserver.StandInServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class FeedbackServer extends StandInServer {

    private final Path folder;
    private final Function<String, String> userOfToken;

    public FeedbackServer(int port, Path dataFolder, Function<String, String> userOfToken) throws IOException {
        this.folder = dataFolder.resolve("posts");
        this.userOfToken = userOfToken;
        serve(port, this::answer);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String kind = path.replaceFirst("^/([^/]*).*", "$1");
            if (!exchange.getRequestMethod().equals("POST") || !(kind.equals("feedback") || kind.equals("sip") || kind.equals("notifier"))) {
                send(exchange, 404, error("404", "No such resource"));
                return;
            }
            String[] register = StandInHttp.segments(exchange, "/notifier/public/register/");
            String user = StandInHttp.user(exchange, userOfToken);
            if (kind.equals("notifier") && (register == null || !register[0].equals(user))) {
                send(exchange, register == null ? 404 : 401, error(register == null ? "404" : "401", "Not signed in as this user"));
                return;
            }
            String body = StandInHttp.body(exchange);
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("path", path);
            post.put("query", StandInHttp.query(exchange));
            Object json;
            try {
                json = StandInHttp.parse(body);
            } catch (RuntimeException notJson) {
                json = body;
            }
            post.put("body", json);
            Files.createDirectories(folder);
            Files.writeString(folder.resolve(kind + ".jsonl"), StandInHttp.write(post) + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            send(exchange, 200, kind.equals("notifier") ? Map.of("status", "SUCCESS", "deviceId", register[0]) : Map.of());
        }
    }
}
