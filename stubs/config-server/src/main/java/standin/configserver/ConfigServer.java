/*
 * Stand-in for the SNC configuration server the app downloads its configuration from at start, which the
 * project does not have: a small HTTP server on this machine that answers GET requests with the files of
 * one folder (stubs/config-server/files), 404 for a file it lacks. The app's appconfig.json asset names it
 * in "snc_url"; AppStartTest starts it on that port, and it runs by hand as
 *   java -cp "build/app/target/classes:$(cat build/app/target/cp.txt)" standin.configserver.ConfigServer PORT stubs/config-server/files
 */
package standin.configserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfigServer extends StandInServer {

    private final Path root;

    /** Serves the files under {@code root} on {@code port} of this machine's loopback address. */
    public ConfigServer(int port, Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        serve(port, this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            // The path is decoded; the query (the app sends its stored version) does not pick the file.
            Path file = root.resolve(exchange.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            StandInHttp.send(exchange, 200, file.getFileName().toString().endsWith(".json") ? "application/json"
                    : "application/xml", Files.readAllBytes(file));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path root = Path.of(args.length > 1 ? args[1] : "stubs/config-server/files");
        ConfigServer server = new ConfigServer(port, root);
        System.out.println("Serving " + root.toAbsolutePath() + " on http://localhost:" + server.getPort() + "/");
    }
}
