/*
 * Replacement for the contacts server (the network address book of the configuration's urls.nabUrl, here under
 * /nab/), which the project does not have: one small HTTP server on this machine's loopback address that keeps
 * the contacts the app syncs, one folder a user and database, and answers the requests NabRestApiManager and the
 * SyncML client of SyncClient.doSynchronize send:
 *   GET  /nab/deployment?output=json       the SyncML and device management service urls
 *   GET  /nab/?output=json                 the signed-in user's uri
 *   GET  /nab/users/USER?output=json       the user, with the uri of its device agents
 *   GET  /nab/users/USER/agents?output=json   the user's device agents; POST registers one (201, Location; 409 for a
 *                                          device already registered); GET/PUT .../agents/N reads/updates one
 *   GET  /nab/dm?x-vox-key=KEY&action=msisdn   the number the device is known by (the user's)
 *   POST /nab/syncml                       SyncML 1.2 packages in WBXML: the databases' alerts, the device's changes
 *                                          (Add, Replace, Delete by the device's ids, kept under ids of this server),
 *                                          a status for each command, then the changes the device lacks (all
 *                                          the contacts held, on a slow or first sync) and the device's id maps.
 * The REST requests carry the app's Authorization: NWB token="..." header, the SyncML ones the token in the header
 * that the app's nab_sync_authentication_http_header names (x-vox-token); an unknown token gets 401 (in the SyncML
 * header status for SyncML). WBXML is coded here (SyncML and MetInf code pages; nested device-info documents stay
 * opaque). StandInServers starts it on port 18474.
 */
package standin.contacts;

import static standin.configserver.StandInHttp.send;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import standin.configserver.StandInHttp;
import standin.configserver.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps each user's contacts and device agents on disk and answers the app's REST and SyncML
 * requests: answer reads the token from the header that suits the path, then, holding one lock for
 * the whole request, passes the user to rest, which serves the discovery paths and hands agent
 * paths to agents, or to syncMl, which decodes the WBXML package with Wbxml and builds the answer
 * as an Element tree. Only the sessions map lives in memory: syncMl, alert, sync and serverChanges
 * each open a Store that loads the database's and device's properties files and write them back
 * with save, so every change reaches disk before the answer is sent. Inside one session a Sync is
 * kept only for a database whose Alert came first (otherwise its status is 404). This server's own
 * changes go out only in the answer to a message that carries Final, once for each database that
 * the device synced or that was alerted for a one-way sync from the server, and never for the
 * one-way syncs from the client (202, 203).
 */
public final class ContactsServer extends StandInServer {

    /** The header the app's nab_sync_authentication_http_header resource names for the SyncML requests' token. */
    public static final String SYNC_TOKEN_HEADER = "x-vox-token";

    private static final Pattern USER = Pattern.compile("/nab/users/([^/]+)(/agents(?:/(\\d+))?)?/?");

    private final Path dataFolder;
    private final Function<String, String> userOfToken;
    /** The SyncML sessions under way, by user, device and session id. */
    private final Map<String, Session> sessions = new HashMap<>();

    public ContactsServer(int port, Path dataFolder, Function<String, String> userOfToken) throws IOException {
        this.dataFolder = Files.createDirectories(dataFolder.toAbsolutePath());
        this.userOfToken = userOfToken;
        serve(port, this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            boolean syncMl = path.equals("/nab/syncml");
            String token = syncMl ? exchange.getRequestHeaders().getFirst(SYNC_TOKEN_HEADER) : StandInHttp.token(exchange);
            String user = token == null ? null : userOfToken.apply(token);
            synchronized (this) {
                if (syncMl && "POST".equals(exchange.getRequestMethod())) {
                    byte[] answer = syncMl(exchange.getRequestBody().readAllBytes(), user);
                    send(exchange, 200, "application/vnd.syncml+wbxml", answer);
                } else if (user == null) {
                    send(exchange, 401, null);
                } else {
                    rest(exchange, path, user);
                }
            }
        } catch (RuntimeException e) {
            // a request the app's client does not send
            send(exchange, 400, null);
        }
    }

    // ---- REST discovery and device agents ----

    private void rest(HttpExchange exchange, String path, String user) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/nab/";
        String method = exchange.getRequestMethod();
        String userUri = base + "users/" + URLEncoder.encode(user, StandardCharsets.UTF_8);
        Matcher users = USER.matcher(path);
        JsonObject answer = new JsonObject();
        if (path.equals("/nab/deployment") && "GET".equals(method)) {
            JsonObject urls = new JsonObject();
            urls.addProperty("syncMlService", base + "syncml");
            urls.addProperty("dmService", base + "dm");
            answer.add("urls", urls);
        } else if (path.equals("/nab/") && "GET".equals(method)) {
            answer.addProperty("uri", userUri);
        } else if (path.equals("/nab/dm") && "GET".equals(method)) {
            // the device is known by its user's number, which here is the user's id
            send(exchange, 200, "text/plain", user.getBytes(StandardCharsets.UTF_8));
            return;
        } else if (!users.matches() || !users.group(1).equals(URLEncoder.encode(user, StandardCharsets.UTF_8))) {
            send(exchange, users.matches() ? 403 : 404, null);
            return;
        } else if (users.group(2) == null && "GET".equals(method)) {
            answer.addProperty("login", user);
            answer.addProperty("uri", userUri);
            JsonObject uris = new JsonObject();
            uris.addProperty("deviceAgent", userUri + "/agents");
            answer.add("userUris", uris);
        } else if (users.group(2) != null) {
            agents(exchange, method, users.group(3), userUri + "/agents/", user);
            return;
        } else {
            send(exchange, 405, null);
            return;
        }
        send(exchange, 200, answer);
    }

    private void agents(HttpExchange exchange, String method, String id, String agentsUri, String user) throws IOException {
        Path file = folder(user).resolve("agents.json");
        JsonObject agents = Files.isRegularFile(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : new JsonObject();
        if (id == null && "GET".equals(method)) {
            JsonArray list = new JsonArray();
            agents.entrySet().forEach(agent -> list.add(agent.getValue()));
            send(exchange, 200, list);
        } else if (id == null && "POST".equals(method)) {
            JsonObject agent = JsonParser.parseString(StandInHttp.body(exchange)).getAsJsonObject().getAsJsonObject("deviceAgent");
            String deviceId = agent.has("deviceId") ? agent.get("deviceId").getAsString() : "";
            for (Map.Entry<String, JsonElement> held : agents.entrySet()) {
                JsonElement heldId = held.getValue().getAsJsonObject().get("deviceId");
                if (heldId != null && heldId.getAsString().equalsIgnoreCase(deviceId)) {
                    send(exchange, 409, null);
                    return;
                }
            }
            String newId = String.valueOf(agents.size() + 1);
            agent.addProperty("id", newId);
            agent.addProperty("uri", agentsUri + newId);
            agents.add(newId, agent);
            Files.writeString(file, agents.toString());
            exchange.getResponseHeaders().set("Location", agentsUri + newId);
            send(exchange, 201, null);
        } else if (id != null && agents.has(id) && "GET".equals(method)) {
            send(exchange, 200, agents.get(id));
        } else if (id != null && agents.has(id) && "PUT".equals(method)) {
            JsonObject change = JsonParser.parseString(StandInHttp.body(exchange)).getAsJsonObject().getAsJsonObject("deviceAgent");
            change.entrySet().forEach(field -> agents.getAsJsonObject(id).add(field.getKey(), field.getValue()));
            Files.writeString(file, agents.toString());
            send(exchange, 200, agents.get(id));
        } else {
            send(exchange, id != null && !agents.has(id) ? 404 : 405, null);
        }
    }

    // ---- SyncML ----

    /** One sync session of one device: the server's message count and its databases' progress. */
    private static final class Session {
        int messages;
        boolean authenticated;
        final Map<String, Database> databases = new HashMap<>();
    }

    /** One database in a session: how it syncs and whether the device sent, and this server answered, its changes. */
    private static final class Database {
        String clientName;
        String serverUri;
        int mode;
        boolean clientSynced;
        boolean serverSynced;
        String clientNext;
    }

    private byte[] syncMl(byte[] request, String user) throws IOException {
        Element message = Wbxml.decode(request);
        Element header = message.child("SyncHdr");
        Element body = message.child("SyncBody");
        String device = header.text("Source", "LocURI");
        if (device != null && device.startsWith("http")) {
            // the app's client puts this server's address in the header's Source and its device id in the Target
            device = header.text("Target", "LocURI");
        }
        String target = header.text("Target", "LocURI");
        String msgId = header.text("MsgID");
        String key = user + "\n" + device + "\n" + header.text("SessionID");
        Session session = sessions.computeIfAbsent(key, k -> new Session());
        Element answer = new Element("SyncML");
        Element answerHeader = answer.add("SyncHdr");
        answerHeader.add("VerDTD", "1.2");
        answerHeader.add("VerProto", "SyncML/1.2");
        answerHeader.add("SessionID", header.text("SessionID"));
        answerHeader.add("MsgID", String.valueOf(++session.messages));
        answerHeader.add("Target").add("LocURI", device);
        answerHeader.add("Source").add("LocURI", target);
        Element answerBody = answer.add("SyncBody");
        int[] cmdId = {0};
        if (user == null) {
            sessions.remove(key);
            status(answerBody, cmdId, msgId, "0", "SyncHdr", target, device, 401);
            answerBody.add("Final");
            return Wbxml.encode(answer);
        }
        status(answerBody, cmdId, msgId, "0", "SyncHdr", target, device, session.authenticated ? 200 : 212);
        session.authenticated = true;
        List<Element> alerts = new ArrayList<>();
        for (Element command : body.children) {
            String cmdRef = command.text("CmdID");
            switch (command.name) {
                case "Alert" -> alerts.add(alert(answerBody, cmdId, msgId, command, user, device, session));
                case "Sync" -> sync(answerBody, cmdId, msgId, command, user, device, session);
                case "Map" -> {
                    Store store = new Store(folder(user), name(command.text("Target", "LocURI")), device);
                    for (Element item : command.all("MapItem")) {
                        // the app's client puts its own id in the map item's Target and this server's id in its Source
                        store.device.setProperty("luid." + item.text("Target", "LocURI"), item.text("Source", "LocURI"));
                    }
                    store.save();
                    status(answerBody, cmdId, msgId, cmdRef, "Map", command.text("Target", "LocURI"),
                            command.text("Source", "LocURI"), 200);
                }
                case "Put", "Get", "Results" -> status(answerBody, cmdId, msgId, cmdRef, command.name, null, null,
                        "Get".equals(command.name) ? 406 : 200);
                case "Status", "Final" -> { }
                default -> status(answerBody, cmdId, msgId, cmdRef, command.name, null, null, 406);
            }
        }
        for (Element alert : alerts) {
            if (alert != null) {
                answerBody.children.add(alert);
            }
        }
        boolean last = body.child("Final") != null;
        if (last) {
            for (Map.Entry<String, Database> database : session.databases.entrySet()) {
                Database state = database.getValue();
                boolean fromServer = state.mode == 204 || state.mode == 205;
                if (!state.serverSynced && (state.clientSynced || fromServer) && state.mode != 202 && state.mode != 203) {
                    serverChanges(answerBody, cmdId, user, device, database.getKey(), state);
                }
            }
            answerBody.add("Final");
        }
        return Wbxml.encode(answer);
    }

    /** Answers a database's alert with its status and this server's alert, which asks a slow sync where the anchors differ. */
    private Element alert(Element answerBody, int[] cmdId, String msgId, Element command, String user, String device,
            Session session) throws IOException {
        int code = Integer.parseInt(command.text("Data"));
        Element item = command.child("Item");
        String serverName = item.text("Target", "LocURI");
        String clientName = item.text("Source", "LocURI");
        Element anchor = item.child("Meta") == null ? null : item.child("Meta").child("Anchor");
        String last = anchor == null ? null : anchor.text("Last");
        String next = anchor == null ? null : anchor.text("Next");
        int status = 200;
        if (code == 222) {
            status(answerBody, cmdId, msgId, command.text("CmdID"), "Alert", serverName, clientName, 200);
            return null;
        }
        Store store = new Store(folder(user), name(serverName), device);
        String known = store.device.getProperty("anchor");
        if (code == 200 && (known == null || !known.equals(last))) {
            // this server holds no state of that sync: the device must send everything again
            status = 508;
            code = 201;
        }
        if (code == 201 || code == 203 || code == 205) {
            store.device.clear();
            if (code == 203) {
                store.clear();
            }
            store.save();
        }
        Database database = new Database();
        database.clientName = clientName;
        database.serverUri = serverName;
        database.mode = code;
        database.clientNext = next;
        session.databases.put(name(serverName), database);
        Element answered = status(answerBody, cmdId, msgId, command.text("CmdID"), "Alert", serverName, clientName, status);
        if (next != null) {
            answered.add("Item").add("Data").add("Anchor").add("Next", next);
        }
        Element reply = new Element("Alert");
        reply.add("CmdID", String.valueOf(++cmdId[0]));
        reply.add("Data", String.valueOf(code));
        Element replyItem = reply.add("Item");
        replyItem.add("Target").add("LocURI", clientName);
        replyItem.add("Source").add("LocURI", serverName);
        Element replyAnchor = replyItem.add("Meta").add("Anchor");
        replyAnchor.add("Last", store.items.getProperty("anchor", "0"));
        replyAnchor.add("Next", String.valueOf(store.version()));
        return reply;
    }

    /** Keeps the device's Add, Replace and Delete commands and answers each one's status. */
    private void sync(Element answerBody, int[] cmdId, String msgId, Element command, String user, String device,
            Session session) throws IOException {
        String serverName = name(command.text("Target", "LocURI"));
        String clientName = command.text("Source", "LocURI");
        Database database = session.databases.get(serverName);
        status(answerBody, cmdId, msgId, command.text("CmdID"), "Sync", command.text("Target", "LocURI"), clientName,
                database == null ? 404 : 200);
        if (database == null) {
            return;
        }
        database.clientSynced = true;
        Store store = new Store(folder(user), serverName, device);
        String syncType = type(command, "text/x-vcard");
        for (Element change : command.children) {
            if (!List.of("Add", "Replace", "Delete").contains(change.name)) {
                continue;
            }
            for (Element item : change.all("Item")) {
                String type = type(item, type(change, syncType));
                String luid = item.text("Source", "LocURI");
                String guid = luid == null ? null : store.device.getProperty("luid." + luid);
                Element data = item.child("Data");
                byte[] content = data == null ? new byte[0] : data.bytes();
                int code;
                if ("Delete".equals(change.name)) {
                    code = guid != null && store.remove(guid) ? 200 : 211;
                    store.device.remove("luid." + luid);
                } else if (guid != null && store.has(guid)) {
                    store.put(guid, type, content);
                    code = "Add".equals(change.name) ? 418 : 200;
                } else {
                    // a slow sync sends what the device holds: a contact held already is matched, not kept twice
                    guid = database.mode == 201 ? store.find(content) : null;
                    if (guid == null) {
                        guid = store.put(null, type, content);
                    }
                    store.device.setProperty("luid." + luid, guid);
                    code = 201;
                }
                store.device.setProperty("seen." + guid, store.items.getProperty("v." + guid, "0"));
                // the reference to this server's id tells the device what its item is kept under
                status(answerBody, cmdId, msgId, change.text("CmdID"), change.name, "Delete".equals(change.name) ? null : guid, luid, code);
            }
        }
        store.save();
    }

    /** Sends the device the contacts it lacks: those it has no id for, those changed since it saw them, those deleted. */
    private void serverChanges(Element answerBody, int[] cmdId, String user, String device, String serverName,
            Database database) throws IOException {
        Store store = new Store(folder(user), serverName, device);
        Element sync = answerBody.add("Sync");
        sync.add("CmdID", String.valueOf(++cmdId[0]));
        sync.add("Target").add("LocURI", database.clientName);
        sync.add("Source").add("LocURI", database.serverUri);
        Map<String, String> luidOf = new HashMap<>();
        for (String name : store.device.stringPropertyNames()) {
            if (name.startsWith("luid.")) {
                luidOf.put(store.device.getProperty(name), name.substring(5));
            }
        }
        for (String guid : store.guids()) {
            String version = store.items.getProperty("v." + guid);
            String luid = luidOf.remove(guid);
            if (luid != null && version.equals(store.device.getProperty("seen." + guid))) {
                continue;
            }
            Element change = sync.add(luid == null ? "Add" : "Replace");
            change.add("CmdID", String.valueOf(++cmdId[0]));
            change.add("Meta").add("Type", store.items.getProperty("t." + guid));
            Element item = change.add("Item");
            item.add(luid == null ? "Source" : "Target").add("LocURI", luid == null ? guid : luid);
            item.add("Data").opaque = store.get(guid);
            store.device.setProperty("seen." + guid, version);
        }
        for (Map.Entry<String, String> gone : luidOf.entrySet()) {
            Element delete = sync.add("Delete");
            delete.add("CmdID", String.valueOf(++cmdId[0]));
            delete.add("Item").add("Target").add("LocURI", gone.getValue());
            store.device.remove("luid." + gone.getValue());
            store.device.remove("seen." + gone.getKey());
        }
        if (database.clientNext != null) {
            store.device.setProperty("anchor", database.clientNext);
        }
        store.items.setProperty("anchor", String.valueOf(store.version()));
        store.save();
        database.serverSynced = true;
    }

    private static Element status(Element answerBody, int[] cmdId, String msgRef, String cmdRef, String cmd,
            String targetRef, String sourceRef, int code) {
        Element status = answerBody.add("Status");
        status.add("CmdID", String.valueOf(++cmdId[0]));
        status.add("MsgRef", msgRef);
        status.add("CmdRef", cmdRef);
        status.add("Cmd", cmd);
        if (targetRef != null) {
            status.add("TargetRef", targetRef);
        }
        if (sourceRef != null) {
            status.add("SourceRef", sourceRef);
        }
        status.add("Data", String.valueOf(code));
        return status;
    }

    private static String type(Element command, String otherwise) {
        Element meta = command.child("Meta");
        String type = meta == null ? null : meta.text("Type");
        return type == null ? otherwise : type;
    }

    /** A database's name without the relative "./" some clients put before it. */
    private static String name(String locUri) {
        return locUri.startsWith("./") ? locUri.substring(2) : locUri;
    }

    private Path folder(String user) throws IOException {
        return Files.createDirectories(dataFolder.resolve(URLEncoder.encode(user, StandardCharsets.UTF_8)));
    }

    /**
     * One user's database in its folder: each item a file under items/ with its version and type in items.properties
     * (v.ID, t.ID, the next id and the anchor of its last change), and what one device holds in devices/DEVICE.properties
     * (luid.DEVICE_ID=ID, seen.ID=version it has, anchor=its last sync anchor).
     */
    private static final class Store {
        final Path folder;
        final Properties items;
        final Path deviceFile;
        final Properties device;

        Store(Path userFolder, String database, String deviceId) throws IOException {
            folder = Files.createDirectories(userFolder.resolve(URLEncoder.encode(database, StandardCharsets.UTF_8)));
            Files.createDirectories(folder.resolve("items"));
            Files.createDirectories(folder.resolve("devices"));
            items = load(folder.resolve("items.properties"));
            deviceFile = folder.resolve("devices").resolve(URLEncoder.encode(deviceId, StandardCharsets.UTF_8) + ".properties");
            device = load(deviceFile);
        }

        List<String> guids() {
            List<String> guids = new ArrayList<>();
            for (String name : items.stringPropertyNames()) {
                if (name.startsWith("v.")) {
                    guids.add(name.substring(2));
                }
            }
            guids.sort(null);
            return guids;
        }

        boolean has(String guid) {
            return items.containsKey("v." + guid);
        }

        byte[] get(String guid) throws IOException {
            return Files.readAllBytes(folder.resolve("items").resolve(guid));
        }

        String find(byte[] content) throws IOException {
            for (String guid : guids()) {
                if (Arrays.equals(get(guid), content) && !device.containsValue(guid)) {
                    return guid;
                }
            }
            return null;
        }

        int version() {
            return Integer.parseInt(items.getProperty("version", "0"));
        }

        /** Keeps an item under its id, or under a new one when {@code guid} is null; each change takes a new version. */
        String put(String guid, String type, byte[] content) throws IOException {
            int version = version() + 1;
            items.setProperty("version", String.valueOf(version));
            if (guid == null) {
                guid = String.valueOf(Integer.parseInt(items.getProperty("next", "0")) + 1);
                items.setProperty("next", guid);
            }
            Files.write(folder.resolve("items").resolve(guid), content);
            items.setProperty("v." + guid, String.valueOf(version));
            items.setProperty("t." + guid, type);
            return guid;
        }

        boolean remove(String guid) throws IOException {
            if (items.remove("v." + guid) == null) {
                return false;
            }
            items.remove("t." + guid);
            items.setProperty("version", String.valueOf(version() + 1));
            Files.deleteIfExists(folder.resolve("items").resolve(guid));
            return true;
        }

        void clear() throws IOException {
            for (String guid : guids()) {
                remove(guid);
            }
        }

        void save() throws IOException {
            try (Writer out = Files.newBufferedWriter(folder.resolve("items.properties"))) {
                items.store(out, null);
            }
            try (Writer out = Files.newBufferedWriter(deviceFile)) {
                device.store(out, null);
            }
        }

        private static Properties load(Path file) throws IOException {
            Properties properties = new Properties();
            if (Files.isRegularFile(file)) {
                try (Reader in = Files.newBufferedReader(file)) {
                    properties.load(in);
                }
            }
            return properties;
        }
    }

    // ---- WBXML ----

    /** A SyncML element: its children, or its text, or its opaque data. */
    static final class Element {
        final String name;
        final List<Element> children = new ArrayList<>();
        String text;
        byte[] opaque;

        Element(String name) {
            this.name = name;
        }

        Element add(String child) {
            Element element = new Element(child);
            children.add(element);
            return element;
        }

        void add(String child, String value) {
            add(child).text = value;
        }

        Element child(String child) {
            for (Element element : children) {
                if (element.name.equals(child)) {
                    return element;
                }
            }
            return null;
        }

        List<Element> all(String child) {
            List<Element> all = new ArrayList<>();
            for (Element element : children) {
                if (element.name.equals(child)) {
                    all.add(element);
                }
            }
            return all;
        }

        /** The text at the end of a path of children, null where one is missing. */
        String text(String... path) {
            Element element = this;
            for (String step : path) {
                element = element == null ? null : element.child(step);
            }
            return element == null ? null : element.text != null ? element.text
                    : element.opaque != null ? new String(element.opaque, StandardCharsets.UTF_8) : null;
        }

        byte[] bytes() {
            return opaque != null ? opaque : text != null ? text.getBytes(StandardCharsets.UTF_8) : new byte[0];
        }
    }

    /** WBXML 1.2 coding of SyncML 1.2 (public id 0x1201) with the tags of its SyncML (0) and MetInf (1) code pages. */
    static final class Wbxml {
        private static final String[][] PAGES = {
            {"Add", "Alert", "Archive", "Atomic", "Chal", "Cmd", "CmdID", "CmdRef", "Copy", "Cred", "Data", "Delete",
                "Exec", "Final", "Get", "Item", "Lang", "LocName", "LocURI", "Map", "MapItem", "Meta", "MsgID", "MsgRef",
                "NoResp", "NoResults", "Put", "Replace", "RespURI", "Results", "Search", "Sequence", "SessionID",
                "SftDel", "Source", "SourceRef", "Status", "Sync", "SyncBody", "SyncHdr", "SyncML", "Target",
                "TargetRef", "", "VerDTD", "VerProto", "NumberOfChanged", "MoreData", "Field", "Filter", "Record",
                "FilterType", "SourceParent", "TargetParent", "Move", "Correlator"},
            {"Anchor", "EMI", "Format", "FreeID", "FreeMem", "Last", "Mark", "MaxMsgSize", "Mem", "MetInf", "Next",
                "NextNonce", "SharedMem", "Size", "Type", "Version", "MaxObjSize", "FieldLevel"},
        };

        static Element decode(byte[] bytes) throws IOException {
            // The version byte at index 0 is skipped, and the public id (with its string-table
            // index when the id is 0) and the charset are read and then ignored, so every inline
            // and table string is read as UTF-8, whereas the WBXML standard lets the header name
            // another charset.
            int[] at = {1};
            if (number(bytes, at) == 0) {
                number(bytes, at);
            }
            number(bytes, at);
            Map<Integer, String> strings = new HashMap<>();
            int tableLength = number(bytes, at);
            int start = at[0];
            for (int from = start, i = start; i < start + tableLength; i++) {
                if (bytes[i] == 0) {
                    strings.put(from - start, new String(bytes, from, i - from, StandardCharsets.UTF_8));
                    from = i + 1;
                }
            }
            at[0] = start + tableLength;
            int[] page = {0};
            Element root = new Element("");
            element(bytes, at, page, strings, root);
            if (root.children.isEmpty()) {
                throw new IOException("no SyncML element");
            }
            return root.children.get(0);
        }

        /** Reads the content of {@code parent} up to its END (or the data's end). */
        private static void element(byte[] bytes, int[] at, int[] page, Map<Integer, String> strings, Element parent)
                throws IOException {
            while (at[0] < bytes.length) {
                int token = bytes[at[0]++] & 0xff;
                if (token == 0x00) {
                    page[0] = bytes[at[0]++];
                } else if (token == 0x01) {
                    return;
                } else if (token == 0x03) {
                    int end = at[0];
                    while (bytes[end] != 0) {
                        end++;
                    }
                    parent.text = (parent.text == null ? "" : parent.text) + new String(bytes, at[0], end - at[0], StandardCharsets.UTF_8);
                    at[0] = end + 1;
                } else if (token == 0x83) {
                    parent.text = (parent.text == null ? "" : parent.text) + strings.get(number(bytes, at));
                } else if (token == 0xc3) {
                    int length = number(bytes, at);
                    parent.opaque = Arrays.copyOfRange(bytes, at[0], at[0] + length);
                    at[0] += length;
                } else if ((token & 0x3f) >= 5 && (token & 0x80) == 0 && page[0] < PAGES.length
                        && (token & 0x3f) - 5 < PAGES[page[0]].length) {
                    Element child = parent.add(PAGES[page[0]][(token & 0x3f) - 5]);
                    if ((token & 0x40) != 0) {
                        element(bytes, at, page, strings, child);
                    }
                } else {
                    throw new IOException("WBXML token " + Integer.toHexString(token) + " is not SyncML");
                }
            }
        }

        private static int number(byte[] bytes, int[] at) {
            int value = 0;
            int b;
            do {
                b = bytes[at[0]++] & 0xff;
                value = (value << 7) | (b & 0x7f);
            } while ((b & 0x80) != 0);
            return value;
        }

        static byte[] encode(Element root) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // version 1.2, public id 0x1201 (SyncML 1.2), UTF-8, no string table
            out.writeBytes(new byte[] {0x02, (byte) 0xa4, 0x01, 0x6a, 0x00});
            write(out, root, new int[] {0});
            return out.toByteArray();
        }

        private static void write(ByteArrayOutputStream out, Element element, int[] page) {
            int tagPage = Arrays.asList(PAGES[0]).contains(element.name) ? 0 : 1;
            if (tagPage != page[0]) {
                out.write(0x00);
                out.write(tagPage);
                page[0] = tagPage;
            }
            boolean content = !element.children.isEmpty() || element.text != null || element.opaque != null;
            out.write((Arrays.asList(PAGES[tagPage]).indexOf(element.name) + 5) | (content ? 0x40 : 0));
            if (!content) {
                return;
            }
            if (element.text != null) {
                out.write(0x03);
                out.writeBytes(element.text.getBytes(StandardCharsets.UTF_8));
                out.write(0x00);
            }
            if (element.opaque != null) {
                out.write(0xc3);
                number(out, element.opaque.length);
                out.writeBytes(element.opaque);
            }
            for (Element child : element.children) {
                write(out, child, page);
            }
            out.write(0x01);
        }

        private static void number(ByteArrayOutputStream out, int value) {
            int shift = 28;
            while (shift > 0 && (value >>> shift) == 0) {
                shift -= 7;
            }
            for (; shift > 0; shift -= 7) {
                out.write(0x80 | ((value >>> shift) & 0x7f));
            }
            out.write(value & 0x7f);
        }
    }
}
