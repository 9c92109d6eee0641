/*
 * Replacement of the cloud storage server the app keeps the user's files in, which the project does not have: the
 * digital vault (digitalVault.url, under /dv/), its extension (digitalVault.extensionUrl, under /ext/) and the media
 * server (salt.url, under /salt/), on one port of this machine's loopback address. It keeps what the app sends in a
 * data folder (see CloudStore: one folder of files per repository, files put there by hand count as another
 * device's uploads) and answers the requests the app's request builders send, in the XML or JSON its parsers read,
 * from what it holds. Every request carries the Authorization header NWB token="..." that the token stand-in
 * handed out; the function given maps the token to its user, and a request without a known token gets 401.
 * StandInServers starts it; by hand:
 *   java -cp build/app/target/classes standin.cloudstorage.CloudStorageServer PORT DATA_FOLDER
 */
package standin.cloudstorage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CloudStorageServer implements AutoCloseable {

    /** The port the served configuration names for digitalVault.url, digitalVault.extensionUrl and salt.url. */
    public static final int PORT = 18472;

    private static final Pattern TOKEN = Pattern.compile("token=\"([^\"]*)\"");

    private final HttpServer server;
    private final CloudStore store;
    private final Function<String, String> userOfToken;

    public CloudStorageServer(int port, Path dataFolder, Function<String, String> userOfToken) throws IOException {
        this.store = new CloudStore(dataFolder);
        this.userOfToken = userOfToken;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** One request: its method, path segments after the prefix, query and form fields, and the user. */
    static final class Call {
        final HttpExchange exchange;
        final String method;
        final List<String> segments;
        final Map<String, List<String>> query;
        final byte[] body;
        Map<String, List<String>> form;
        String uid;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            method = override != null ? override.toUpperCase() : exchange.getRequestMethod();
            segments = new ArrayList<>();
            for (String s : exchange.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) {
                    segments.add(CloudStore.decode(s.replace("+", "%2B")));
                }
            }
            query = fields(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The form fields of a urlencoded body (a field sent as name[] counts as name). */
        Map<String, List<String>> form() {
            if (form == null) {
                String type = header("Content-Type");
                form = type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? fields(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
            }
            return form;
        }

        String param(String name) {
            List<String> values = query.containsKey(name) ? query.get(name) : form().get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> params(String name) {
            List<String> values = new ArrayList<>(query.getOrDefault(name, List.of()));
            values.addAll(form().getOrDefault(name, List.of()));
            return values;
        }

        String segment(int i) {
            return i < segments.size() ? segments.get(i) : null;
        }

        /** This server's address as the app reached it, e.g. http://localhost:18472 */
        String base() {
            return "http://" + header("Host");
        }
    }

    static Map<String, List<String>> fields(String encoded) {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                String name = CloudStore.decode(kv[0]).replace("[]", "");
                fields.computeIfAbsent(name, k -> new ArrayList<>()).add(kv.length > 1 ? CloudStore.decode(kv[1]) : "");
            }
        }
        return fields;
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            Call call = new Call(exchange);
            Matcher token = TOKEN.matcher(String.valueOf(call.header("Authorization")));
            call.uid = token.find() ? userOfToken.apply(token.group(1)) : null;
            if (call.uid == null) {
                error(call, 401, "3002", "the access token is missing or unknown");
                return;
            }
            String area = call.segment(0);
            if (("dv".equals(area) || "ext".equals(area)) && "user".equals(call.segment(1))
                    && call.segment(2) != null) {
                if (!call.uid.equals(call.segment(2))) {
                    error(call, 403, "3001", "the token is not this user's");
                } else if ("dv".equals(area)) {
                    vault(call);
                } else {
                    error(call, 404, "4000", "no such resource");
                }
            } else {
                error(call, 404, "4000", "no such resource");
            }
        } catch (IllegalArgumentException e) {
            // a path that leaves the user's folder, or a malformed field
            exchange.sendResponseHeaders(400, -1);
        }
    }

    /** Requests under <digitalVault.url>user/<uid>/. */
    private void vault(Call call) throws IOException {
        String uid = call.uid;
        String what = call.segment(3);
        if (what == null && "GET".equals(call.method)) {
            xml(call, 200, userXml(uid));
        } else if ("usage".equals(what)) {
            xml(call, 200, usageXml(uid, "usage"));
        } else if ("repository".equals(what)) {
            repository(call);
        } else {
            error(call, 404, "4000", "no such resource");
        }
    }

    private void repository(Call call) throws IOException {
        String uid = call.uid;
        String name = call.segment(4);
        String what = call.segment(5);
        if (name == null) {
            if ("GET".equals(call.method)) {
                StringBuilder sb = new StringBuilder("<repositories>");
                for (CloudStore.Repository repository : store.repositories(uid).values()) {
                    sb.append(repositoryXml(call, repository));
                }
                xml(call, 200, sb.append("</repositories>").toString());
            } else {
                // The form sends name and type; the body form sends a <repository> with name and type.
                String repositoryName = call.param("name");
                String type = call.param("type");
                if (repositoryName == null) {
                    String body = new String(call.body, StandardCharsets.UTF_8);
                    repositoryName = Xml.text(body, "name");
                    type = Xml.text(body, "type");
                }
                if (repositoryName == null || repositoryName.isEmpty()) {
                    error(call, 400, "4001", "a repository needs a name");
                    return;
                }
                boolean exists = store.repository(uid, repositoryName) != null;
                CloudStore.Repository repository = store.createRepository(uid, repositoryName, type);
                xml(call, exists ? 200 : 201, repositoryXml(call, repository));
            }
            return;
        }
        CloudStore.Repository repository = store.repository(uid, name);
        if (repository == null) {
            error(call, 404, "4004", "no such repository");
        } else if (what == null) {
            xml(call, 200, repositoryXml(call, repository));
        } else if ("fullsync".equals(what)) {
            call.exchange.getResponseHeaders().set("x-vault-repository-etag", String.valueOf(repository.version));
            xml(call, 200, commandsXml(call, repository, -1));
        } else if ("changes".equals(what)) {
            changes(call, repository);
        } else {
            error(call, 404, "4000", "no such resource");
        }
    }

    /**
     * The changes since the version the app names in X-Vault-Repository-If-None-Match: 412 when it is the
     * current one, else the commands of what changed after it and the current version as the etag.
     */
    private void changes(Call call, CloudStore.Repository repository) throws IOException {
        long since;
        try {
            since = Long.parseLong(String.valueOf(call.header("X-Vault-Repository-If-None-Match")).trim());
        } catch (NumberFormatException e) {
            since = -1;
        }
        call.exchange.getResponseHeaders().set("x-vault-repository-etag", String.valueOf(repository.version));
        if (since == repository.version) {
            call.exchange.sendResponseHeaders(412, -1);
        } else if (since < 0 || since > repository.version) {
            // a version this repository never had: the app recovers with a full sync
            error(call, 410, "4010", "unknown repository version");
        } else {
            xml(call, 200, commandsXml(call, repository, since));
        }
    }

    /** The sync commands: every item for a full sync (since < 0), else what changed after {@code since}. */
    private String commandsXml(Call call, CloudStore.Repository repository, long since) {
        StringBuilder sb = new StringBuilder("<commands>");
        for (CloudStore.Item item : repository.items.values()) {
            if (item.deleted != 0) {
                if (since >= 0 && item.deleted > since) {
                    sb.append("<delete path=\"").append(Xml.escape(item.path)).append("\"/>");
                }
            } else if (item.changed > since) {
                sb.append(itemCommand(call, repository, item));
            }
        }
        return sb.append("</commands>").toString();
    }

    private String itemCommand(Call call, CloudStore.Repository repository, CloudStore.Item item) {
        String tag = item.folder ? "storeFolder" : "storeFile";
        StringBuilder sb = new StringBuilder("<").append(tag).append(" path=\"").append(Xml.escape(item.path))
                .append("\">");
        Xml.element(sb, "uri", fileUri(call, repository, item));
        Xml.element(sb, "versionCreated", CloudStore.DATE.format(Instant.ofEpochMilli(item.created)));
        Xml.element(sb, "nodeId", nodeId(repository, item));
        if (!item.folder) {
            Xml.element(sb, "size", String.valueOf(item.size));
            Xml.element(sb, "checksum", item.checksum);
            Xml.element(sb, "contentToken", item.contentToken());
            for (Map.Entry<String, String> attribute : item.attributes.entrySet()) {
                sb.append("<systemAttribute name=\"").append(Xml.escape(attribute.getKey())).append("\">")
                        .append(Xml.escape(attribute.getValue())).append("</systemAttribute>");
            }
        }
        return sb.append("</").append(tag).append(">").toString();
    }

    String fileUri(Call call, CloudStore.Repository repository, CloudStore.Item item) {
        return call.base() + "/dv/user/" + CloudStore.encode(call.uid) + "/repository/"
                + CloudStore.encode(repository.name) + (item.folder ? "/folder" : "/file") + "?path="
                + CloudStore.encode(item.path);
    }

    static String nodeId(CloudStore.Repository repository, CloudStore.Item item) {
        return Integer.toHexString((repository.name + item.path).hashCode());
    }

    private String repositoryXml(Call call, CloudStore.Repository repository) {
        StringBuilder sb = new StringBuilder("<repository>");
        Xml.element(sb, "name", repository.name);
        Xml.element(sb, "type", repository.type);
        Xml.element(sb, "uri", call.base() + "/dv/user/" + CloudStore.encode(call.uid) + "/repository/"
                + CloudStore.encode(repository.name));
        Xml.element(sb, "eTag", String.valueOf(repository.version));
        Xml.element(sb, "totalUsage", String.valueOf(usage(repository)));
        return sb.append("</repository>").toString();
    }

    static long usage(CloudStore.Repository repository) {
        long total = 0;
        for (CloudStore.Item item : repository.live()) {
            total += item.size;
        }
        return total;
    }

    /** The storage the user's items take, and the quota. */
    private String usageXml(String uid, String tag) throws IOException {
        long total = 0;
        for (CloudStore.Repository repository : store.repositories(uid).values()) {
            total += usage(repository);
        }
        StringBuilder sb = new StringBuilder("<").append(tag).append(">");
        Xml.element(sb, "allowed", String.valueOf(QUOTA));
        Xml.element(sb, "total", String.valueOf(total));
        Xml.element(sb, "personalUsage", String.valueOf(total));
        return sb.append("</").append(tag).append(">").toString();
    }

    /** The storage the replacement offers each user: 5 GB. */
    static final long QUOTA = 5L * 1024 * 1024 * 1024;

    private String userXml(String uid) throws IOException {
        Map<String, String> settings = store.settings(uid);
        StringBuilder sb = new StringBuilder("<user>");
        Xml.element(sb, "uid", uid);
        Xml.element(sb, "accountName", uid);
        Xml.element(sb, "accountStatus", "A");
        Xml.element(sb, "repositoryCount", String.valueOf(store.repositories(uid).size()));
        Xml.element(sb, "autoTrashCleaningEnabled", settings.getOrDefault("autoTrashCleaningEnabled", "false"));
        if (settings.containsKey("autoTrashCleaningDate")) {
            Xml.element(sb, "autoTrashCleaningDate", settings.get("autoTrashCleaningDate"));
        }
        sb.append(usageXml(uid, "usage"));
        return sb.append("</user>").toString();
    }

    static void error(Call call, int status, String code, String message) throws IOException {
        xml(call, status, "<errors><error code=\"" + code + "\"><message>" + Xml.escape(message)
                + "</message></error></errors>");
    }

    static void xml(Call call, int status, String xml) throws IOException {
        send(call, status, "application/xml;charset=UTF-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    static void send(Call call, int status, String type, byte[] body) throws IOException {
        call.exchange.getResponseHeaders().set("Content-Type", type);
        call.exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = call.exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Path.of(args.length > 1 ? args[1] : "target/stand-in-data/cloud-storage");
        // Run alone, every token counts as the user it names.
        CloudStorageServer server = new CloudStorageServer(port, data, token -> token);
        System.out.println("Cloud storage on http://localhost:" + server.getPort() + "/dv/ /ext/ /salt/, data in "
                + data.toAbsolutePath());
    }
}
