/*
 * Replacement of the cloud storage server the app keeps the user's files in, which the project does not have: the
 * digital vault (digitalVault.url, under /dv/), its extension (digitalVault.extensionUrl, under /ext/) and the media
 * server (salt.url, under /salt/), on one port of this machine's loopback address. It keeps what the app sends in a
 * data folder (see CloudStore: one folder of files per repository, files put there by hand count as another
 * device's uploads) and answers the requests the app's request builders send, in the XML or JSON its parsers read,
 * from what it holds. Every request to the vault and the extension carries the Authorization header
 * NWB token="..." that the token stand-in handed out; the function given maps the token to its user, and a
 * request without a known token gets 401. The media server's links name content by its content token.
 * StandInServers starts it; by hand:
 *   java -cp "build/app/target/classes:$(cat build/app/target/cp.txt)" standin.cloudstorage.CloudStorageServer PORT DATA_FOLDER
 */
package standin.cloudstorage;

import com.sun.net.httpserver.HttpExchange;

import standin.configserver.StandInHttp;
import standin.configserver.StandInServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class CloudStorageServer extends StandInServer {

    /** The port the served configuration names for digitalVault.url, digitalVault.extensionUrl and salt.url. */
    public static final int PORT = 18472;

    private final CloudStore store;
    private final Playlists playlists;
    /** Open content challenges: token -> checksum, offset, length. */
    private final Map<String, String[]> challenges = new ConcurrentHashMap<>();
    /** Finalize jobs by uid: the job XML GET job?uid= answers. */
    private final Map<String, String> jobs = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Function<String, String> userOfToken;

    public CloudStorageServer(int port, Path dataFolder, Function<String, String> userOfToken) throws IOException {
        this.store = new CloudStore(dataFolder);
        this.playlists = new Playlists(store);
        this.userOfToken = userOfToken;
        serve(port, this::answer);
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
            query = StandInHttp.fields(exchange.getRequestURI().getRawQuery());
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
                        ? StandInHttp.fields(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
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

    private void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            Call call = new Call(exchange);
            String header = StandInHttp.token(exchange);
            // The media server's links may carry the token as their NWB query parameter instead.
            String accessToken = header != null ? header : call.param("NWB");
            call.uid = accessToken != null ? userOfToken.apply(accessToken) : null;
            String area = call.segment(0);
            if ("salt".equals(area) && (accessToken == null || call.uid != null)) {
                // The app asks the media server for thumbnails without credentials: the content token names the
                // content (a checksum no one guesses), a token that is sent must be known.
                media(call);
            } else if (call.uid == null) {
                error(call, 401, "3002", "the access token is missing or unknown");
            } else if (("dv".equals(area) || "ext".equals(area)) && "user".equals(call.segment(1))
                    && call.segment(2) != null) {
                if (!call.uid.equals(call.segment(2))) {
                    error(call, 403, "3001", "the token is not this user's");
                } else {
                    vault(call);
                }
            } else {
                error(call, 404, "4000", "no such resource");
            }
        } catch (IllegalArgumentException e) {
            // a path that leaves the user's folder, or a malformed field
            exchange.sendResponseHeaders(400, -1);
        }
    }

    /** Requests under <digitalVault.url>user/<uid>/ (and the extension's playlists under the same path). */
    private void vault(Call call) throws IOException {
        String uid = call.uid;
        String what = call.segment(3);
        if (what == null || "settings".equals(what)) {
            if ("POST".equals(call.method)) {
                settings(call);
            }
            xml(call, 200, userXml(uid));
        } else if ("usage".equals(what)) {
            xml(call, 200, usageXml(uid, "usage"));
        } else if ("repository".equals(what)) {
            repository(call);
        } else if ("content".equals(what)) {
            content(call);
        } else if ("job".equals(what)) {
            String job = jobs.get(String.valueOf(call.param("uid")));
            if (job == null) {
                error(call, 404, "4005", "no such job");
            } else {
                xml(call, 200, job);
            }
        } else if ("uri".equals(what) && "trash".equals(call.segment(4))) {
            trash(call, call.segment(5));
        } else if ("uri".equals(what) && "repository".equals(call.segment(4)) && "sysattr".equals(call.segment(5))) {
            systemAttribute(call);
        } else if ("operations".equals(what) && "copy".equals(call.segment(4))) {
            transfer(call, null, true);
        } else if ("playlist".equals(what)) {
            playlist(call, call.segment(4), call.segment(5));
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
                    // a hidden repository (the private folder's) is not listed: the app asks for it by its name
                    if (!"HID".equals(repository.type)) {
                        sb.append(repositoryXml(call, repository));
                    }
                }
                xml(call, 200, sb.append("</repositories>").toString());
            } else {
                // The form sends name and type; the body form sends a <repository> with name, type and attributes.
                String repositoryName = call.param("name");
                String type = call.param("type");
                String body = new String(call.body, StandardCharsets.UTF_8);
                if (repositoryName == null) {
                    repositoryName = Xml.text(body, "name");
                    type = Xml.text(body, "type");
                }
                if (repositoryName == null || repositoryName.isEmpty()) {
                    error(call, 400, "4001", "a repository needs a name");
                    return;
                }
                boolean exists = store.repository(uid, repositoryName) != null;
                CloudStore.Repository repository =
                        store.createRepository(uid, repositoryName, type, clientAttributes(body));
                xml(call, exists ? 200 : 201, repositoryXml(call, repository));
            }
            return;
        }
        CloudStore.Repository repository = store.repository(uid, name);
        if (repository == null) {
            error(call, 404, "2100", "no such repository");
        } else if (what == null) {
            if ("POST".equals(call.method)) {
                repository = store.createRepository(uid, repository.name, Xml.text(
                        new String(call.body, StandardCharsets.UTF_8), "type"),
                        clientAttributes(new String(call.body, StandardCharsets.UTF_8)));
            }
            xml(call, 200, repositoryXml(call, repository));
        } else if ("fullsync".equals(what)) {
            call.exchange.getResponseHeaders().set("x-vault-repository-etag", String.valueOf(repository.version));
            xml(call, 200, commandsXml(call, repository, -1));
        } else if ("changes".equals(what)) {
            changes(call, repository);
        } else if ("file".equals(what) && "content".equals(call.segment(6))) {
            download(call, repository);
        } else if (("file".equals(what) || "folder".equals(what))
                && ("DELETE".equals(call.method) || call.form().containsKey("purge"))) {
            // a delete: with the DELETE method override, or as the form of paths with its purge flag
            List<String> missing = store.delete(uid, repository.name, call.params("path"),
                    "true".equals(call.param("purge")));
            if (!missing.isEmpty() && !"true".equals(call.param("ignoreMissing"))) {
                error(call, 404, "2101", "no such item: " + missing);
            } else {
                send(call, 200, "application/xml", new byte[0]);
            }
        } else if ("file".equals(what) && "POST".equals(call.method)) {
            finalizeUpload(call, repository);
        } else if ("file".equals(what)) {
            CloudStore.Item item = repository.items.get(String.valueOf(call.param("path")));
            if (item == null || item.deleted != 0) {
                error(call, 404, "2101", "no such file");
            } else {
                xml(call, 200, "<files>" + fileXml(call, repository, item, "file") + "</files>");
            }
        } else if ("folder".equals(what) && "POST".equals(call.method)) {
            String parent = String.valueOf(call.param("path"));
            String path = ("/".equals(parent) ? "" : parent) + "/" + call.param("name");
            CloudStore.Item folder = store.createFolder(uid, repository.name, path);
            xml(call, 201, fileXml(call, repository, folder, "folder"));
        } else if ("operations".equals(what) && "move".equals(call.segment(6))) {
            transfer(call, repository, false);
        } else if ("operations".equals(what) && "copy".equals(call.segment(6))) {
            transfer(call, repository, true);
        } else {
            error(call, 404, "4000", "no such resource");
        }
    }

    static Map<String, String> clientAttributes(String xml) {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (String[] pair : Xml.named(xml, "clientAttribute")) {
            attributes.put(pair[0], pair[1]);
        }
        return attributes;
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

    /** The user's settings the app changes: auto trash cleaning. */
    private void settings(Call call) throws IOException {
        String enable = call.param("enableAutoTrashCleaning");
        if (enable != null) {
            Map<String, String> settings = store.settings(call.uid);
            settings.put("autoTrashCleaningEnabled", String.valueOf(Boolean.parseBoolean(enable)));
            settings.put("autoTrashCleaningDate", CloudStore.DATE.format(Instant.now()));
            store.saveSettings(call.uid, settings);
        }
    }

    /**
     * Content: POST content/query?checksum= answers the content when the user holds it, a challenge when only
     * another user's upload holds it (answered through content/query/response with the SHA-256 of the challenge
     * token followed by the SHA-256 of the asked range), else nothing; POST content stores an uploaded chunk.
     */
    private void content(Call call) throws IOException {
        if ("query".equals(call.segment(4)) && "response".equals(call.segment(5))) {
            String body = new String(call.body, StandardCharsets.UTF_8);
            Matcher response = Pattern.compile("response=\"([^\"]*)\"").matcher(body);
            Matcher token = Pattern.compile("token=\"([^\"]*)\"").matcher(body);
            String[] challenge = token.find() ? challenges.remove(token.group(1)) : null;
            if (challenge == null || !response.find()) {
                error(call, 400, "2206", "no such challenge");
                return;
            }
            Path content = store.contentFile(challenge[0]);
            long offset = Long.parseLong(challenge[1]);
            int length = Integer.parseInt(challenge[2]);
            byte[] range = new byte[length];
            try (InputStream in = Files.newInputStream(content)) {
                in.skipNBytes(offset);
                in.readNBytes(range, 0, length);
            }
            String expected = StandInHttp.sha256(concat(token.group(1).getBytes(StandardCharsets.UTF_8),
                    HexFormat.of().parseHex(StandInHttp.sha256(range))));
            if (!expected.equals(response.group(1))) {
                error(call, 403, "2207", "the challenge response does not match");
            } else {
                xml(call, 200, "<queryChallengeDetails>" + contentXml(challenge[0], Files.size(content), false)
                        + "</queryChallengeDetails>");
            }
        } else if ("query".equals(call.segment(4))) {
            String checksum = String.valueOf(call.param("checksum"));
            Path content = store.contentFile(checksum);
            if (holds(call.uid, checksum)) {
                xml(call, 200, "<contentQuery>" + contentXml(checksum, Files.size(content), false)
                        + "</contentQuery>");
            } else if (Files.exists(content) && Files.size(content) > 0) {
                long size = Files.size(content);
                long offset = (long) (random.nextDouble() * size);
                long length = Math.min(size - offset, 4096);
                String challenge = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
                challenges.put(challenge, new String[] {checksum, String.valueOf(offset), String.valueOf(length)});
                xml(call, 200, "<contentQuery><contentChallenge checksum=\"" + checksum + "\" token=\"" + challenge
                        + "\" offset=\"" + offset + "\" length=\"" + length + "\"/></contentQuery>");
            } else {
                xml(call, 200, "<contentQuery></contentQuery>");
            }
        } else if ("POST".equals(call.method)) {
            // a chunk: the parts size and chunk, and the content under the field the app names
            Map<String, byte[]> parts = Multipart.parts(call.header("Content-Type"), call.body);
            byte[] chunk = null;
            for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                if (!"size".equals(part.getKey()) && !"chunk".equals(part.getKey())) {
                    chunk = part.getValue();
                }
            }
            if (chunk == null) {
                error(call, 400, "2216", "no content part");
                return;
            }
            String token = store.keepContent(chunk);
            xml(call, 201, contentXml(token, chunk.length, true));
        } else {
            error(call, 404, "4000", "no such resource");
        }
    }

    private boolean holds(String uid, String checksum) throws IOException {
        for (CloudStore.Repository repository : store.repositories(uid).values()) {
            for (CloudStore.Item item : repository.live()) {
                if (checksum.equals(item.checksum)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String contentXml(String token, long size, boolean chunk) {
        StringBuilder sb = new StringBuilder("<content>");
        Xml.element(sb, "checksum", token);
        Xml.element(sb, "chunk", String.valueOf(chunk));
        Xml.element(sb, "contentToken", token);
        Xml.element(sb, "size", String.valueOf(size));
        return sb.append("</content>").toString();
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    /**
     * Finalize: the files part names each file (name, parentPath, size, checksum, attributes) and its content,
     * either the uploaded chunks' tokens joined by commas or, for a small file, a part named by its checksum.
     * One file answers 201 with it; several answer 202 with a job that GET job?uid= reports.
     */
    private void finalizeUpload(Call call, CloudStore.Repository repository) throws IOException {
        Map<String, byte[]> parts = Multipart.parts(call.header("Content-Type"), call.body);
        byte[] filesXml = parts.get("files");
        if (filesXml == null) {
            error(call, 400, "2206", "no files part");
            return;
        }
        boolean copyIfDifferent = "copyIfDifferent".equals(call.param("conflictSolve"));
        StringBuilder files = new StringBuilder("<files>");
        List<String> fileElements = Xml.texts(new String(filesXml, StandardCharsets.UTF_8), "file");
        for (String file : fileElements) {
            String name = Xml.text(file, "name");
            String parent = String.valueOf(Xml.text(file, "parentPath"));
            String checksum = String.valueOf(Xml.text(file, "checksum"));
            String tokens = Xml.text(file, "contentToken");
            Path content = Files.createTempFile("upload", ".part");
            try {
                if (parts.containsKey(checksum)) {
                    Files.write(content, parts.get(checksum));
                } else {
                    try (OutputStream out = Files.newOutputStream(content)) {
                        for (String token : String.valueOf(tokens).split(",")) {
                            Path chunk = store.contentFile(token.trim());
                            if (token.isBlank() || !Files.exists(chunk)) {
                                error(call, 404, "2113", "content token not found: " + token);
                                return;
                            }
                            Files.copy(chunk, out);
                        }
                    }
                }
                if (!StandInHttp.sha256(content).equals(checksum)) {
                    error(call, 400, "2216", "the content does not match its checksum");
                    return;
                }
                Map<String, String> attributes = new LinkedHashMap<>();
                for (String[] pair : Xml.named(file, "systemAttribute")) {
                    attributes.put(pair[0], pair[1]);
                }
                attributes.putAll(clientAttributes(file));
                if (attributes.containsKey("Capture-Date")) {
                    attributes.putIfAbsent("Timeline-Date", attributes.get("Capture-Date"));
                }
                String path = ("/".equals(parent) || parent.isEmpty() ? "" : parent) + "/" + name;
                CloudStore.Item item = store.putFile(call.uid, repository.name, path.replaceAll("/+", "/"), content,
                        attributes, copyIfDifferent);
                files.append(fileXml(call, repository, item, "file"));
            } finally {
                Files.deleteIfExists(content);
            }
        }
        files.append("</files>");
        if (fileElements.size() == 1) {
            xml(call, 201, files.toString());
        } else {
            String uid = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
            jobs.put(uid, "<job><uid>" + uid + "</uid><status>success</status><result>" + files + "</result></job>");
            xml(call, 202, "<job><uid>" + uid + "</uid><status>running</status></job>");
        }
    }

    /** A file or folder as the file details (and the finalize and trash answers) give it. */
    String fileXml(Call call, CloudStore.Repository repository, CloudStore.Item item, String tag) {
        StringBuilder sb = new StringBuilder("<").append(tag).append(">");
        Xml.element(sb, "name", item.name());
        Xml.element(sb, "uri", fileUri(call, repository, item));
        Xml.element(sb, "repository", repository.name);
        Xml.element(sb, "parentPath", CloudStore.parentOf(item.path));
        Xml.element(sb, "versionCreated", CloudStore.DATE.format(Instant.ofEpochMilli(item.created)));
        Xml.element(sb, "lastModified", CloudStore.DATE.format(Instant.ofEpochMilli(item.mtime)));
        if (!item.folder) {
            Xml.element(sb, "size", String.valueOf(item.size));
            Xml.element(sb, "checksum", item.checksum);
            Xml.element(sb, "contentToken", item.contentToken());
            Xml.element(sb, "extension", item.name().contains(".")
                    ? item.name().substring(item.name().lastIndexOf('.') + 1) : "");
            for (Map.Entry<String, String> attribute : item.attributes.entrySet()) {
                sb.append("<systemAttribute name=\"").append(Xml.escape(attribute.getKey())).append("\">")
                        .append(Xml.escape(attribute.getValue())).append("</systemAttribute>");
            }
        }
        return sb.append("</").append(tag).append(">").toString();
    }

    /** GET …/file/content?path= : the stored bytes, a byte range of them (206), or 304 for a matching etag. */
    private void download(Call call, CloudStore.Repository repository) throws IOException {
        CloudStore.Item item = repository.items.get(String.valueOf(call.param("path")));
        if (item == null || item.deleted != 0 || item.folder) {
            error(call, 404, "2101", "no such file");
            return;
        }
        call.exchange.getResponseHeaders().set("filename", item.name());
        sendContent(call, store.file(call.uid, repository.name, item.path), item.checksum,
                item.attributes.getOrDefault("Mime-Type", MediaTypes.of(item.name())));
    }

    static void sendContent(Call call, Path file, String etag, String type) throws IOException {
        String quoted = "\"" + etag + "\"";
        // The app keeps the etag itself and asks with it; HTTP caches keep no copy (ranges are asked for).
        call.exchange.getResponseHeaders().set("Cache-Control", "no-store");
        call.exchange.getResponseHeaders().set("ETag", quoted);
        call.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String ifNoneMatch = call.header("If-None-Match");
        if (ifNoneMatch != null && (ifNoneMatch.equals(quoted) || ifNoneMatch.equals(etag))) {
            call.exchange.sendResponseHeaders(304, -1);
            return;
        }
        long size = Files.size(file);
        Matcher range = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(call.header("Range")));
        long from = 0;
        long to = size - 1;
        int status = 200;
        if (range.matches()) {
            if (range.group(1).isEmpty()) {
                from = Math.max(0, size - Long.parseLong(range.group(2)));
            } else {
                from = Long.parseLong(range.group(1));
                if (!range.group(2).isEmpty()) {
                    to = Math.min(to, Long.parseLong(range.group(2)));
                }
            }
            if (from > to) {
                call.exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                call.exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            call.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        call.exchange.getResponseHeaders().set("Content-Type", type);
        long length = to - from + 1;
        call.exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        if (length > 0) {
            try (InputStream in = Files.newInputStream(file); OutputStream out = call.exchange.getResponseBody()) {
                in.skipNBytes(from);
                byte[] buffer = new byte[65536];
                for (long left = length; left > 0; ) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (n < 0) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    left -= n;
                }
            }
        }
    }

    /** The trash: GET uri/trash lists it, POST uri/trash/restore and uri/trash/purge take the items' uris. */
    private void trash(Call call, String what) throws IOException {
        List<String> ids = new ArrayList<>();
        for (String uri : call.params("uri")) {
            Matcher id = Pattern.compile("[?&]trashId=([^&]+)").matcher(uri);
            if (id.find()) {
                ids.add(CloudStore.decode(id.group(1)));
            }
        }
        if ("restore".equals(what)) {
            store.restore(call.uid, ids);
            send(call, 200, "application/xml", new byte[0]);
        } else if ("purge".equals(what)) {
            store.purge(call.uid, ids);
            send(call, 200, "application/xml", new byte[0]);
        } else {
            List<CloudStore.Trashed> trash = store.trash(call.uid);
            StringBuilder sb = new StringBuilder("<trashCan totalCount=\"").append(trash.size()).append("\">");
            for (CloudStore.Trashed t : trash) {
                String tag = t.folder ? "folder" : "file";
                String name = t.path.substring(t.path.lastIndexOf('/') + 1);
                sb.append('<').append(tag).append('>');
                Xml.element(sb, "name", name);
                Xml.element(sb, "uri", call.base() + "/dv/user/" + CloudStore.encode(call.uid) + "/repository/"
                        + CloudStore.encode(t.repository) + "/" + tag + "?trashId=" + t.id + "&path="
                        + CloudStore.encode(t.path));
                Xml.element(sb, "repository", t.repository);
                Xml.element(sb, "parentPath", CloudStore.parentOf(t.path));
                Xml.element(sb, "size", String.valueOf(t.size));
                Xml.element(sb, "deletionDate", CloudStore.DATE.format(Instant.ofEpochMilli(t.deleted)));
                if (!t.folder) {
                    Xml.element(sb, "checksum", t.checksum);
                    Xml.element(sb, "contentToken", t.checksum);
                    for (Map.Entry<String, String> attribute : t.attributes.entrySet()) {
                        sb.append("<systemAttribute name=\"").append(Xml.escape(attribute.getKey())).append("\">")
                                .append(Xml.escape(attribute.getValue())).append("</systemAttribute>");
                    }
                }
                sb.append("</").append(tag).append('>');
            }
            xml(call, 200, sb.append("</trashCan>").toString());
        }
    }

    /**
     * The repository and path a uri names: a file uri of this server (…/repository/R/file?path=%2Fa.jpg) or the
     * app's dv-file://uid:R%2Fa.jpg (and dv-folder://) form.
     */
    static String[] itemOfUri(String uri) {
        Matcher m = Pattern.compile("/repository/([^/?]+)/(?:file|folder)\\?(?:.*&)?path=([^&]*)").matcher(uri);
        if (m.find()) {
            return new String[] {CloudStore.decode(m.group(1)), CloudStore.decode(m.group(2))};
        }
        Matcher app = Pattern.compile("^dv-(?:file|folder)://[^:]*:(.+)$").matcher(uri);
        if (app.find()) {
            String path = CloudStore.decode(app.group(1)).replaceAll("/+", "/");
            int slash = path.indexOf('/');
            return slash > 0 ? new String[] {path.substring(0, slash), path.substring(slash)} : null;
        }
        return null;
    }

    /** POST uri/repository/sysattr: sets the named system attribute (removes it without a value) on each uri. */
    private void systemAttribute(Call call) throws IOException {
        String name = call.param("name");
        String value = "DELETE".equals(call.method) ? null : call.param("value");
        StringBuilder sb = new StringBuilder("<files>");
        for (String uri : call.params("uri")) {
            String[] item = itemOfUri(uri);
            CloudStore.Item changed = item == null || name == null ? null
                    : store.setAttribute(call.uid, item[0], item[1], name, value);
            if (changed == null) {
                error(call, 404, "2101", "no such item: " + uri);
                return;
            }
            sb.append(fileXml(call, store.repository(call.uid, item[0]), changed, "file"));
        }
        xml(call, 200, sb.append("</files>").toString());
    }

    /**
     * Move and copy into the repository the URL names: each source (a file uri, a "repository:/path" or a path of
     * that repository) goes to the destination, a folder (ending in /, or the one a folder uri names) or the
     * copy's own path (when it ends in the source's name).
     */
    private void transfer(Call call, CloudStore.Repository repository, boolean copy) throws IOException {
        String destination = String.valueOf(call.param("destination"));
        String[] target = itemOfUri(destination);
        String toRepository = target != null ? target[0] : repository != null ? repository.name : null;
        if (toRepository == null || store.repository(call.uid, toRepository) == null) {
            error(call, 404, "2100", "no such repository");
            return;
        }
        StringBuilder sb = new StringBuilder("<files>");
        for (String source : call.params("source")) {
            String[] item = itemOfUri(source);
            if (item == null && source.indexOf(":/") > 0) {
                item = new String[] {source.substring(0, source.indexOf(":/")), source.substring(source.indexOf(':') + 1)};
            } else if (item == null && repository != null) {
                item = new String[] {repository.name, source};
            }
            String name = item == null ? "" : item[1].substring(item[1].lastIndexOf('/') + 1);
            String path = target != null ? target[1] + "/" : destination.endsWith("/") || destination.endsWith("/" + name)
                    ? destination : destination + "/";
            CloudStore.Item moved = item == null || toRepository == null ? null
                    : store.transfer(call.uid, item[0], item[1], toRepository, path, copy);
            if (moved == null) {
                error(call, 404, "2101", "no such item: " + source);
                return;
            }
            sb.append(fileXml(call, store.repository(call.uid, toRepository), moved, moved.folder ? "folder"
                    : "file"));
        }
        sb.append("</files>");
        if ("true".equals(String.valueOf(call.query.get("asyncSupported")).replaceAll("[\\[\\]]", ""))) {
            // the asynchronous copy answers with its job (done at once), which GET job?uid= also reports
            String uid = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
            jobs.put(uid, "<job><uid>" + uid + "</uid><status>success</status><result>" + sb + "</result></job>");
            xml(call, 202, jobs.get(uid));
        } else {
            xml(call, 200, sb.toString());
        }
    }

    /**
     * Playlists and albums: GET playlist?type= lists them, POST playlist makes one from its definition,
     * GET/DELETE playlist/<uid>, POST playlist/<uid>/metadata renames it, POST playlist/<uid>/paths adds
     * (add) and removes (remove, by path id) items, GET playlist/<uid>/list gives its elements.
     */
    private void playlist(Call call, String id, String what) throws IOException {
        String body = new String(call.body, StandardCharsets.UTF_8);
        if (id == null) {
            if ("POST".equals(call.method)) {
                Playlists.Playlist playlist = new Playlists.Playlist();
                playlist.uid = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
                playlist.created = System.currentTimeMillis();
                define(playlist, body);
                for (String path : Xml.texts(body, "repositoryPath")) {
                    playlist.addPath(path);
                }
                playlists.put(call.uid, playlist);
                xml(call, 201, playlistXml(call, playlist));
                return;
            }
            String type = call.param("type");
            List<Playlists.Playlist> all = new ArrayList<>();
            for (Playlists.Playlist playlist : playlists.all(call.uid)) {
                if (type == null || type.isEmpty() || type.equalsIgnoreCase(playlist.type)) {
                    all.add(playlist);
                }
            }
            // start is the page the app asks for, counted from 1 (the app's first page may come as 0)
            int count = call.param("count") != null ? Integer.parseInt(call.param("count")) : all.size();
            int start = call.param("start") != null ? Math.max(0, Integer.parseInt(call.param("start")) - 1) * count : 0;
            StringBuilder sb = new StringBuilder("<playlistDefinitions totalCount=\"" + all.size() + "\">");
            for (Playlists.Playlist playlist : all.subList(Math.min(start, all.size()),
                    Math.min(all.size(), start + Math.max(0, count)))) {
                sb.append(playlistXml(call, playlist));
            }
            xml(call, 200, sb.append("</playlistDefinitions>").toString());
            return;
        }
        Playlists.Playlist playlist = playlists.get(call.uid, id);
        if (playlist == null) {
            error(call, 404, "2400", "no such playlist");
        } else if (what == null && "DELETE".equals(call.method)) {
            playlists.delete(call.uid, id);
            send(call, 204, "application/xml", new byte[0]);
        } else if (what == null || ("metadata".equals(what) && "POST".equals(call.method))) {
            if (what != null) {
                define(playlist, body);
                playlists.put(call.uid, playlist);
            }
            xml(call, 200, playlistXml(call, playlist));
        } else if ("paths".equals(what)) {
            StringBuilder sb = new StringBuilder("<repositoryPaths>");
            for (String path : call.params("add")) {
                sb.append(pathXml(playlist.addPath(path), path));
            }
            for (String pathId : call.params("remove")) {
                String path = playlist.paths.remove(pathId);
                if (path != null) {
                    sb.append(pathXml(pathId, path));
                }
            }
            playlist.modified = System.currentTimeMillis();
            playlists.put(call.uid, playlist);
            xml(call, 200, sb.append("</repositoryPaths>").toString());
        } else if ("list".equals(what)) {
            xml(call, 200, playlistElements(call, playlist));
        } else {
            error(call, 404, "4000", "no such resource");
        }
    }

    private static void define(Playlists.Playlist playlist, String body) {
        String withoutPaths = body.replaceAll("(?s)<repositoryPath[^>]*>.*?</repositoryPath>", "");
        String name = Xml.text(withoutPaths, "name");
        if (name != null) {
            playlist.name = name;
        }
        String type = Xml.text(withoutPaths, "type");
        if (type != null) {
            playlist.type = type;
        }
        for (String[] pair : Xml.named(body, "clientAttribute")) {
            playlist.clientAttributes.put(pair[0], pair[1]);
        }
        for (String[] pair : Xml.named(body, "systemAttribute")) {
            playlist.systemAttributes.put(pair[0], pair[1]);
        }
        playlist.modified = System.currentTimeMillis();
    }

    private static String pathXml(String pathId, String path) {
        return "<repositoryPath pathId=\"" + Xml.escape(pathId) + "\">" + Xml.escape(path) + "</repositoryPath>";
    }

    private String playlistXml(Call call, Playlists.Playlist playlist) {
        StringBuilder sb = new StringBuilder("<playlistDefinition>");
        Xml.element(sb, "uid", playlist.uid);
        Xml.element(sb, "name", playlist.name);
        Xml.element(sb, "type", playlist.type);
        Xml.element(sb, "creationDate", CloudStore.DATE.format(Instant.ofEpochMilli(playlist.created)));
        Xml.element(sb, "lastModifiedDate", CloudStore.DATE.format(Instant.ofEpochMilli(playlist.modified)));
        Xml.element(sb, "uri", call.base() + "/ext/user/" + CloudStore.encode(call.uid) + "/playlist/" + playlist.uid);
        Xml.element(sb, "validPathCount", String.valueOf(playlist.paths.size()));
        playlist.paths.forEach((id, path) -> sb.append(pathXml(id, path)));
        playlist.clientAttributes.forEach((k, v) -> sb.append("<clientAttribute name=\"").append(Xml.escape(k))
                .append("\">").append(Xml.escape(v)).append("</clientAttribute>"));
        playlist.systemAttributes.forEach((k, v) -> sb.append("<systemAttribute name=\"").append(Xml.escape(k))
                .append("\">").append(Xml.escape(v)).append("</systemAttribute>"));
        return sb.append("</playlistDefinition>").toString();
    }

    /** The older list of a playlist's elements: each repository path ("<repository>:<path>") with its file. */
    private String playlistElements(Call call, Playlists.Playlist playlist) throws IOException {
        StringBuilder sb = new StringBuilder();
        int order = 0;
        for (Map.Entry<String, String> entry : playlist.paths.entrySet()) {
            String path = entry.getValue();
            int colon = path.indexOf(':');
            CloudStore.Repository repository = colon > 0 ? store.repository(call.uid, path.substring(0, colon)) : null;
            CloudStore.Item item = repository == null ? null : repository.items.get(path.substring(colon + 1));
            if (item == null || item.deleted != 0) {
                continue;
            }
            sb.append("<playlistElement>");
            Xml.element(sb, "filename", item.name());
            Xml.element(sb, "mimeType", item.attributes.getOrDefault("Mime-Type", MediaTypes.of(item.name())));
            Xml.element(sb, "creationDate", CloudStore.DATE.format(Instant.ofEpochMilli(item.created)));
            Xml.element(sb, "pathId", entry.getKey());
            Xml.element(sb, "contentToken", item.contentToken());
            Xml.element(sb, "uri", fileUri(call, repository, item));
            Xml.element(sb, "repositoryPath", path);
            Xml.element(sb, "size", String.valueOf(item.size));
            Xml.element(sb, "order", String.valueOf(order++));
            Xml.element(sb, "extension", item.name().substring(item.name().lastIndexOf('.') + 1));
            if (item.attributes.containsKey("Title")) {
                Xml.element(sb, "title", item.attributes.get("Title"));
            }
            if (item.attributes.containsKey("Artist")) {
                Xml.element(sb, "artist", item.attributes.get("Artist"));
            }
            sb.append("</playlistElement>");
        }
        return "<playlist totalCount=\"" + order + "\">" + sb + "</playlist>";
    }

    /**
     * The media server: thumbnail/<contentToken>?tw=&th= is the stored picture scaled down to fit, and
     * alternate/<contentToken>/<recipe> the stored bytes (no other renditions are made here).
     */
    private void media(Call call) throws IOException {
        String endpoint = call.segment(1);
        String token = call.segment(2);
        Path content = token == null ? null : store.contentFile(token);
        if (content == null || !Files.isRegularFile(content)) {
            error(call, 404, "2101", "no such content");
        } else if ("alternate".equals(endpoint)) {
            sendContent(call, content, token, "application/octet-stream");
        } else if ("thumbnail".equals(endpoint)) {
            BufferedImage image = ImageIO.read(content.toFile());
            if (image == null) {
                error(call, 404, "2102", "no thumbnail for this content");
                return;
            }
            int width = call.param("tw") != null ? Integer.parseInt(call.param("tw")) : image.getWidth();
            int height = call.param("th") != null ? Integer.parseInt(call.param("th")) : image.getHeight();
            double scale = Math.min(1, Math.min(width / (double) image.getWidth(), height / (double) image.getHeight()));
            int w = Math.max(1, (int) Math.round(image.getWidth() * scale));
            int h = Math.max(1, (int) Math.round(image.getHeight() * scale));
            BufferedImage thumbnail = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = thumbnail.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(thumbnail, "jpg", jpeg);
            send(call, 200, "image/jpeg", jpeg.toByteArray());
        } else {
            error(call, 404, "4000", "no such resource");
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
        repository.attributes.forEach((k, v) -> sb.append("<clientAttribute name=\"").append(Xml.escape(k))
                .append("\">").append(Xml.escape(v)).append("</clientAttribute>"));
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
        StandInHttp.send(call.exchange, status, type, body);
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
